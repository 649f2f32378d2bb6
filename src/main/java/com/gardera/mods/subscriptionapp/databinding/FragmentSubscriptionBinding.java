/*
 * Inflates the subscription screen layout and keeps typed references to its ScrollView root and
 * eleven named child views, so callers reach them without repeated lookups. Callers use an inflate
 * overload, which inflates R.layout.fragment_subscription and hands the tree to bind, or call bind
 * directly on a view inflated elsewhere. bind resolves each child once, in field order, and throws
 * NullPointerException naming the first id it cannot find. Every field is final and is set only by
 * the private constructor, so a binding never changes after bind returns.
 */
package com.gardera.mods.subscriptionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.gardera.mods.subscriptionapp.R;

import pl.droidsonroids.gif.GifImageView;

public final class FragmentSubscriptionBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind casts the root to ScrollView, so a layout with any other
   * root type throws ClassCastException there.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton continuee;

  @NonNull
  public final LinearLayout f1;

  @NonNull
  public final LinearLayout f2;

  @NonNull
  public final LinearLayout f3;

  @NonNull
  public final LinearLayout f4;

  @NonNull
  public final GifImageView image;

  @NonNull
  public final TextView subDownloadNoAd;

  @NonNull
  public final TextView subInfo;

  @NonNull
  public final TextView subNo;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout wholeView;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so no field of a binding
   * is ever null.
   */
  private FragmentSubscriptionBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton continuee, @NonNull LinearLayout f1, @NonNull LinearLayout f2,
      @NonNull LinearLayout f3, @NonNull LinearLayout f4, @NonNull GifImageView image,
      @NonNull TextView subDownloadNoAd, @NonNull TextView subInfo, @NonNull TextView subNo,
      @NonNull TextView title, @NonNull ConstraintLayout wholeView) {
    this.rootView = rootView;
    this.continuee = continuee;
    this.f1 = f1;
    this.f2 = f2;
    this.f3 = f3;
    this.f4 = f4;
    this.image = image;
    this.subDownloadNoAd = subDownloadNoAd;
    this.subInfo = subInfo;
    this.subNo = subNo;
    this.title = title;
    this.wholeView = wholeView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from the XML root
    // attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view; a non-null parent only supplies
    // layout params. Attaching happens just below and only when asked, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The block can only be left early through break. Reaching the code after it means id still
    // holds the id of the view that returned null.
    missingId: {
      id = R.id.continuee;
      MaterialButton continuee = rootView.findViewById(id);
      if (continuee == null) {
        break missingId;
      }

      id = R.id.f_1;
      LinearLayout f1 = rootView.findViewById(id);
      if (f1 == null) {
        break missingId;
      }

      id = R.id.f_2;
      LinearLayout f2 = rootView.findViewById(id);
      if (f2 == null) {
        break missingId;
      }

      id = R.id.f_3;
      LinearLayout f3 = rootView.findViewById(id);
      if (f3 == null) {
        break missingId;
      }

      id = R.id.f_4;
      LinearLayout f4 = rootView.findViewById(id);
      if (f4 == null) {
        break missingId;
      }

      id = R.id.image;
      GifImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.sub_download_no_ad;
      TextView subDownloadNoAd = rootView.findViewById(id);
      if (subDownloadNoAd == null) {
        break missingId;
      }

      id = R.id.sub_info;
      TextView subInfo = rootView.findViewById(id);
      if (subInfo == null) {
        break missingId;
      }

      id = R.id.sub_no;
      TextView subNo = rootView.findViewById(id);
      if (subNo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.whole_view;
      ConstraintLayout wholeView = rootView.findViewById(id);
      if (wholeView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast requires the layout root to be a
      // ScrollView.
      return new FragmentSubscriptionBinding((ScrollView) rootView, continuee, f1, f2, f3, f4,
          image, subDownloadNoAd, subInfo, subNo, title, wholeView);
    }
    // Turns the numeric id into its full resource name, for example one ending in id/f_3 if that
    // lookup failed, so the message points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
