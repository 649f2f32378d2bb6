/*
 * Wraps the view tree of the activity_subscription layout, exposing its ConstraintLayout root and
 * the fragment3 container view. A caller either inflates through one of the two overloads, which
 * both end in bind, or passes an existing view straight to bind. bind looks up fragment3 and
 * constructs the binding only when it is found, so the public field is never null.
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

public final class ActivitySubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragment3;

  private ActivitySubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragment3) {
    this.rootView = rootView;
    this.fragment3 = fragment3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.fragment3;
      FragmentContainerView fragment3 = (FragmentContainerView) rootView.findViewById(id);
      if (fragment3 == null) {
        break missingId;
      }

      return new ActivitySubscriptionBinding((ConstraintLayout) rootView, fragment3);
    }
    // Reached only by the break: id then names fragment3, and getResourceName turns it into text
    // like package:id/fragment3 for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
