/*
 * Inflates the mod_item layout, a MaterialCardView root holding an inner card, an image, a name
 * text and a premium icon, and keeps typed references to each. bind looks up the four children by
 * id and throws NullPointerException with the resource name of the first one missing. The root is
 * kept privately for getRoot and publicly as wholeCard.
 */
package com.gardera.mods.subscriptionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.gardera.mods.subscriptionapp.R;

public final class ModItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Child found under R.id.card, looked up inside the root; it is a separate field from wholeCard,
   * which holds the root.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialTextView name;

  @NonNull
  public final ImageView premiumIcon;

  /**
   * Not looked up: bind fills it with the root itself, so this field and getRoot return the same
   * view.
   */
  @NonNull
  public final MaterialCardView wholeCard;

  private ModItemBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView card,
      @NonNull ImageView image, @NonNull MaterialTextView name, @NonNull ImageView premiumIcon,
      @NonNull MaterialCardView wholeCard) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
    this.name = name;
    this.premiumIcon = premiumIcon;
    this.wholeCard = wholeCard;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, only supplies layout params; the view is attached separately below, and
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.mod_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.card;
      MaterialCardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      MaterialTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.premium_icon;
      ImageView premiumIcon = rootView.findViewById(id);
      if (premiumIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a MaterialCardView. It runs
      // after the lookups, so a missing child is reported before a wrong root type.
      MaterialCardView wholeCard = (MaterialCardView) rootView;

      return new ModItemBinding((MaterialCardView) rootView, card, image, name, premiumIcon,
          wholeCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
