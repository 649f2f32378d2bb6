/*
 * Binds the fragment_how_to layout, exposing its LinearLayout root and the ok button. Both inflate
 * overloads funnel into bind, which finds the button before the private constructor stores it, so
 * ok is never null on a built binding.
 */
package com.gardera.mods.subscriptionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.gardera.mods.subscriptionapp.R;

public final class FragmentHowToBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton ok;

  private FragmentHowToBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton ok) {
    this.rootView = rootView;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHowToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHowToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters; the root is added to it below only when
    // attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_how_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHowToBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ok;
      MaterialButton ok = (MaterialButton) rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      return new FragmentHowToBinding((LinearLayout) rootView, ok);
    }
    // Only the ok lookup can fail, so this message always names ok in the form package:id/ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
