/*
 * Binds the file_item layout: a LinearLayout root holding a download image and a name text view,
 * both reached through final public fields. Either inflate overload inflates the layout and defers
 * to bind, which also accepts a view inflated elsewhere. bind looks up download and then name, and
 * constructs the binding only when both exist.
 */
package com.gardera.mods.subscriptionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardera.mods.subscriptionapp.R;

public final class FileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView download;

  @NonNull
  public final TextView name;

  private FileItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView download,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.download = download;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout parameters apply to the root while leaving attachment to the
    // addView call below.
    View root = inflater.inflate(R.layout.file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // If both views are absent, only download is reported, because its check comes first and ends
    // the lookups.
    missingId: {
      id = R.id.download;
      ImageView download = (ImageView) rootView.findViewById(id);
      if (download == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level view to be a LinearLayout; otherwise it
      // throws ClassCastException after both lookups succeed.
      return new FileItemBinding((LinearLayout) rootView, download, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
