/*
 * Gives typed access to the views of the dialog_install layout: an action button, complete,
 * description and title text views, a progress bar and a close image, all under a ConstraintLayout
 * root. Both inflate overloads inflate the layout and defer to bind, which callers may also use on
 * a view they inflated themselves. bind resolves all six views before the private constructor
 * runs, so a binding exists only when the layout holds every one of them.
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

public final class DialogInstallBinding implements ViewBinding {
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

  private DialogInstallBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogInstallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the inflated root is what bind receives. Attachment, if
    // requested, happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_install, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInstallBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup ends the block at once. For example, if alert_progress is absent,
    // alert_title and close are never searched, and the exception names alert_progress even if
    // those two are also missing.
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

      // Each cast assumes the found views have the declared types, and the root cast succeeds only
      // when the layout's top-level view is a ConstraintLayout.
      return new DialogInstallBinding((ConstraintLayout) rootView, alertButton, alertComplete,
          alertDescr, alertProgress, alertTitle, close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
