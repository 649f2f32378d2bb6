/*
 * Binds the fragment_post layout, whose root is a NestedScrollView holding nine views: an ad
 * FrameLayout, a body LinearLayout, title, description and how-to text views, a download button,
 * an image and two RecyclerViews. The inflate overloads inflate the layout and pass it to bind;
 * bind also takes a view inflated elsewhere. bind resolves the nine views one after another and
 * builds the binding through the private constructor only after every lookup succeeds. The result
 * is a fully populated set of final public fields.
 */
package com.gardera.mods.subscriptionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.gardera.mods.subscriptionapp.R;

public final class FragmentPostBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView so getRoot returns the scrolling container itself rather than a
   * plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final LinearLayout bodyL;

  @NonNull
  public final TextView descr;

  @NonNull
  public final MaterialButton download;

  @NonNull
  public final TextView howTo;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView recyclerFiles;

  @NonNull
  public final TextView title;

  private FragmentPostBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout adViewContainer, @NonNull LinearLayout bodyL,
      @NonNull TextView descr, @NonNull MaterialButton download, @NonNull TextView howTo,
      @NonNull ImageView image, @NonNull RecyclerView recycler,
      @NonNull RecyclerView recyclerFiles, @NonNull TextView title) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.bodyL = bodyL;
    this.descr = descr;
    this.download = download;
    this.howTo = howTo;
    this.image = image;
    this.recycler = recycler;
    this.recyclerFiles = recyclerFiles;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so its own root is returned and bound; addView below
    // attaches it only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Nine lookups run in field order from ad_view_container to title, and any of them can end the
    // block. The two RecyclerViews use the distinct IDs recycler and recyclerFiles, so each field
    // gets its own list. For example, if how_to and image are both absent, lookups stop at how_to
    // and only it is named.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = (FrameLayout) rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.body_l;
      LinearLayout bodyL = (LinearLayout) rootView.findViewById(id);
      if (bodyL == null) {
        break missingId;
      }

      id = R.id.descr;
      TextView descr = (TextView) rootView.findViewById(id);
      if (descr == null) {
        break missingId;
      }

      id = R.id.download;
      MaterialButton download = (MaterialButton) rootView.findViewById(id);
      if (download == null) {
        break missingId;
      }

      id = R.id.how_to;
      TextView howTo = (TextView) rootView.findViewById(id);
      if (howTo == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.recyclerFiles;
      RecyclerView recyclerFiles = (RecyclerView) rootView.findViewById(id);
      if (recyclerFiles == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a NestedScrollView for this cast; another root type throws
      // ClassCastException even when all nine views were found.
      return new FragmentPostBinding((NestedScrollView) rootView, adViewContainer, bodyL, descr,
          download, howTo, image, recycler, recyclerFiles, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
