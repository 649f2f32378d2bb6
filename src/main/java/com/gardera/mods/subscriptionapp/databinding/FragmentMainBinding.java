/*
 * Binds the fragment_main layout, exposing a FrameLayout ad container, a premium card image and a
 * RecyclerView under a ConstraintLayout root. Callers obtain a binding from an inflate overload or
 * from bind on an existing view. The inflate overloads always end in bind, which finds all three
 * views in turn and calls the private constructor only when none is missing, so every public field
 * is non-null from the start.
 */
package com.gardera.mods.subscriptionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gardera.mods.subscriptionapp.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView premiumCard;

  @NonNull
  public final RecyclerView recycler;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageView premiumCard,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.premiumCard = premiumCard;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout's own root; parent still supplies its
    // layout parameters, and attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Lookup order is ad_view_container, premium_card, recycler. For example, with only recycler
    // missing, the first two lookups succeed and the message names recycler.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = (FrameLayout) rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.premium_card;
      ImageView premiumCard = (ImageView) rootView.findViewById(id);
      if (premiumCard == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout; any other root type
      // throws ClassCastException here.
      return new FragmentMainBinding((ConstraintLayout) rootView, adViewContainer, premiumCard,
          recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
