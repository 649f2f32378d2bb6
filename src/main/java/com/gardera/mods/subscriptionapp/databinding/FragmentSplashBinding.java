/*
 * Binds the fragment_splash layout, exposing an icon image and a circular progress indicator under
 * a ConstraintLayout root. The inflate overloads build the tree and hand it to bind, which a
 * caller holding an existing view may also call. bind finds icon and then progress, and constructs
 * the binding only when both are present, so neither field is ever null.
 */
package com.gardera.mods.subscriptionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.gardera.mods.subscriptionapp.R;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CircularProgressIndicator progress;

  private FragmentSplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull CircularProgressIndicator progress) {
    this.rootView = rootView;
    this.icon = icon;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout's own root as the returned view; parent
    // only supplies layout parameters, and attachToParent true needs it non-null.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progress;
      // The cast requires the progress view to be a CircularProgressIndicator; a different
      // progress widget with this ID would throw ClassCastException rather than be reported as
      // missing.
      CircularProgressIndicator progress = (CircularProgressIndicator) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      return new FragmentSplashBinding((ConstraintLayout) rootView, icon, progress);
    }
    // Reached only when a lookup returns null; with icon absent, progress is never searched and
    // the message names icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
