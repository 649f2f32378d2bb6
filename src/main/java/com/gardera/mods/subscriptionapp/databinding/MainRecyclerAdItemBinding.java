/*
 * Inflates the main_recycler_ad_item layout, whose root is a NativeAdView, and keeps typed
 * references to ten named children: a badge, texts, images, cards and a rating bar. inflate passes
 * the inflated tree to bind. bind looks the children up one by one, stores the root twice, once
 * privately for getRoot and once publicly as nativeAdView, and throws NullPointerException naming
 * the first missing id.
 */
package com.gardera.mods.subscriptionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.gardera.mods.subscriptionapp.R;

public final class MainRecyclerAdItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts it from the inflated view, so the layout root must be a
   * NativeAdView.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ImageView nativeAdBadge;

  /**
   * Same object as rootView. bind assigns it from the root instead of looking it up, so callers
   * get the ad view through a public field.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView nativeBody;

  @NonNull
  public final CardView nativeCardview;

  @NonNull
  public final TextView nativeCta;

  @NonNull
  public final TextView nativeHeadline;

  @NonNull
  public final ImageView nativeIcon;

  @NonNull
  public final ImageView nativeImage;

  @NonNull
  public final TextView nativePrice;

  @NonNull
  public final CardView nativePriceCard;

  @NonNull
  public final RatingBar nativeRatingBar;

  private MainRecyclerAdItemBinding(@NonNull NativeAdView rootView,
      @NonNull ImageView nativeAdBadge, @NonNull NativeAdView nativeAdView,
      @NonNull TextView nativeBody, @NonNull CardView nativeCardview, @NonNull TextView nativeCta,
      @NonNull TextView nativeHeadline, @NonNull ImageView nativeIcon,
      @NonNull ImageView nativeImage, @NonNull TextView nativePrice,
      @NonNull CardView nativePriceCard, @NonNull RatingBar nativeRatingBar) {
    this.rootView = rootView;
    this.nativeAdBadge = nativeAdBadge;
    this.nativeAdView = nativeAdView;
    this.nativeBody = nativeBody;
    this.nativeCardview = nativeCardview;
    this.nativeCta = nativeCta;
    this.nativeHeadline = nativeHeadline;
    this.nativeIcon = nativeIcon;
    this.nativeImage = nativeImage;
    this.nativePrice = nativePrice;
    this.nativePriceCard = nativePriceCard;
    this.nativeRatingBar = nativeRatingBar;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainRecyclerAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainRecyclerAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. parent only supplies layout params unless attachToParent
    // is true, and in that case it must be non-null.
    View root = inflater.inflate(R.layout.main_recycler_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainRecyclerAdItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.native_ad_badge;
      ImageView nativeAdBadge = rootView.findViewById(id);
      if (nativeAdBadge == null) {
        break missingId;
      }

      // No lookup here: the root itself is the ad view, so this step cannot break, and id still
      // holds the badge's id until the next assignment. The cast throws ClassCastException if the
      // layout root is not a NativeAdView.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      id = R.id.native_body;
      TextView nativeBody = rootView.findViewById(id);
      if (nativeBody == null) {
        break missingId;
      }

      id = R.id.native_cardview;
      CardView nativeCardview = rootView.findViewById(id);
      if (nativeCardview == null) {
        break missingId;
      }

      id = R.id.native_cta;
      TextView nativeCta = rootView.findViewById(id);
      if (nativeCta == null) {
        break missingId;
      }

      id = R.id.native_headline;
      TextView nativeHeadline = rootView.findViewById(id);
      if (nativeHeadline == null) {
        break missingId;
      }

      id = R.id.native_icon;
      ImageView nativeIcon = rootView.findViewById(id);
      if (nativeIcon == null) {
        break missingId;
      }

      id = R.id.native_image;
      ImageView nativeImage = rootView.findViewById(id);
      if (nativeImage == null) {
        break missingId;
      }

      id = R.id.native_price;
      TextView nativePrice = rootView.findViewById(id);
      if (nativePrice == null) {
        break missingId;
      }

      id = R.id.native_price_card;
      CardView nativePriceCard = rootView.findViewById(id);
      if (nativePriceCard == null) {
        break missingId;
      }

      id = R.id.native_rating_bar;
      RatingBar nativeRatingBar = rootView.findViewById(id);
      if (nativeRatingBar == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded. The root is cast again for rootView, so
      // rootView and nativeAdView end up pointing at one object.
      return new MainRecyclerAdItemBinding((NativeAdView) rootView, nativeAdBadge, nativeAdView,
          nativeBody, nativeCardview, nativeCta, nativeHeadline, nativeIcon, nativeImage,
          nativePrice, nativePriceCard, nativeRatingBar);
    }
    // Runs only after a break, with id naming the view that was missing. For example, if
    // native_price returned null, the message carries native_price's resource name, and the later
    // lookups were never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
