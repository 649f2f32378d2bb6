/*
 * Inflates the main_recycler_ad_def_template layout and keeps its LinearLayout root plus the
 * single TemplateView found under ad_smallTemplateView. inflate builds the view tree and passes it
 * to bind. bind can also be called on a view inflated elsewhere, and throws NullPointerException
 * with the resource name if the template view is absent.
 */
package com.gardera.mods.subscriptionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.ads.nativetemplates.TemplateView;
import com.gardera.mods.subscriptionapp.R;

public final class MainRecyclerAdDefTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TemplateView adSmallTemplateView;

  private MainRecyclerAdDefTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull TemplateView adSmallTemplateView) {
    this.rootView = rootView;
    this.adSmallTemplateView = adSmallTemplateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainRecyclerAdDefTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainRecyclerAdDefTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent afterwards only when attachToParent is
    // true, so a null parent is allowed only with false.
    View root = inflater.inflate(R.layout.main_recycler_ad_def_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainRecyclerAdDefTemplateBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ad_smallTemplateView;
      TemplateView adSmallTemplateView = rootView.findViewById(id);
      if (adSmallTemplateView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new MainRecyclerAdDefTemplateBinding((LinearLayout) rootView, adSmallTemplateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
