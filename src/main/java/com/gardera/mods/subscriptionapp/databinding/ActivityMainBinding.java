/*
 * Wraps the view tree of the activity_main layout, exposing its ConstraintLayout root and the
 * fragment2 container as typed fields. Both inflate overloads build the tree and pass it to bind,
 * which a caller holding an already inflated view can also call directly. bind finds the container
 * and only then calls the private constructor, so every instance holds non-null views.
 */
package com.gardera.mods.subscriptionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.gardera.mods.subscriptionapp.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragment2;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragment2) {
    this.rootView = rootView;
    this.fragment2 = fragment2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.fragment2;
      FragmentContainerView fragment2 = (FragmentContainerView) rootView.findViewById(id);
      if (fragment2 == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, fragment2);
    }
    // id still holds the last ID tried, so a missing fragment2 yields a message ending in a
    // resource name of the form package:id/fragment2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
