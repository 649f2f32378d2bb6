/*
 * Gives typed access to the views of the dialog_download layout: a button, three text views, a
 * progress bar and a close image under a ConstraintLayout root. Callers inflate through either
 * overload or pass an existing view to bind. bind resolves the six views in a fixed order, and the
 * private constructor stores them only after all are found. The fields are final and public, so
 * callers read them directly once they hold the binding, and getRoot returns the top-level view
 * for placing in a parent.
 */
package com.gardera.mods.subscriptionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.gardera.mods.subscriptionapp.R;

public final class DialogDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton alertButton;

  @NonNull
  public final MaterialTextView alertComplete;

  @NonNull
  public final MaterialTextView alertDescr;

  @NonNull
  public final ProgressBar alertProgress;

  @NonNull
  public final MaterialTextView alertTitle;

  @NonNull
  public final ImageView close;

  private DialogDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton alertButton, @NonNull MaterialTextView alertComplete,
      @NonNull MaterialTextView alertDescr, @NonNull ProgressBar alertProgress,
      @NonNull MaterialTextView alertTitle, @NonNull ImageView close) {
    this.rootView = rootView;
    this.alertButton = alertButton;
    this.alertComplete = alertComplete;
    this.alertDescr = alertDescr;
    this.alertProgress = alertProgress;
    this.alertTitle = alertTitle;
    this.close = close;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root. The explicit addView
    // below is what attaches it, and it requires parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Checks run in the order alert_button, alert_complete, alert_descr, alert_progress,
    // alert_title, close, so when several are absent the earliest one is reported. For example,
    // with alert_descr and close both missing, the message names alert_descr and close is never
    // looked up.
    missingId: {
      id = R.id.alert_button;
      MaterialButton alertButton = (MaterialButton) rootView.findViewById(id);
      if (alertButton == null) {
        break missingId;
      }

      id = R.id.alert_complete;
      MaterialTextView alertComplete = (MaterialTextView) rootView.findViewById(id);
      if (alertComplete == null) {
        break missingId;
      }

      id = R.id.alert_descr;
      MaterialTextView alertDescr = (MaterialTextView) rootView.findViewById(id);
      if (alertDescr == null) {
        break missingId;
      }

      id = R.id.alert_progress;
      ProgressBar alertProgress = (ProgressBar) rootView.findViewById(id);
      if (alertProgress == null) {
        break missingId;
      }

      id = R.id.alert_title;
      MaterialTextView alertTitle = (MaterialTextView) rootView.findViewById(id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      return new DialogDownloadBinding((ConstraintLayout) rootView, alertButton, alertComplete,
          alertDescr, alertProgress, alertTitle, close);
    }
    // id keeps the value set just before the failed lookup, which getResourceName renders as
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
