/*
 * Binds the region picker layout, whose root must be a LinearLayout, to five child views. inflate
 * builds the tree from R.layout.fragment_region_picker and passes the root to bind. bind looks up
 * btn_close, recycler_view and the three tab ids in that order and throws naming the first one it
 * cannot find.
 */
package com.norviza.collect.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norviza.collect.card.R;

public final class FragmentRegionPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tabCity;

  @NonNull
  public final TextView tabDistrict;

  @NonNull
  public final TextView tabProvince;

  private FragmentRegionPickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull RecyclerView recyclerView, @NonNull TextView tabCity, @NonNull TextView tabDistrict,
      @NonNull TextView tabProvince) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.recyclerView = recyclerView;
    this.tabCity = tabCity;
    this.tabDistrict = tabDistrict;
    this.tabProvince = tabProvince;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegionPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflated root, not the parent, is bound. Passing
    // attachToParent true with no parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_region_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegionPickerBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the missing view's id. Because lookups stop there, any missing view
    // after it goes unreported.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The same recycler_view id is used by the order management binding. Lookups are limited to
      // the given root, so each binding finds the copy in its own layout.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_city;
      TextView tabCity = ViewBindings.findChildViewById(rootView, id);
      if (tabCity == null) {
        break missingId;
      }

      id = R.id.tab_district;
      TextView tabDistrict = ViewBindings.findChildViewById(rootView, id);
      if (tabDistrict == null) {
        break missingId;
      }

      id = R.id.tab_province;
      TextView tabProvince = ViewBindings.findChildViewById(rootView, id);
      if (tabProvince == null) {
        break missingId;
      }

      // Throws ClassCastException when the root passed to bind is not a LinearLayout.
      return new FragmentRegionPickerBinding((LinearLayout) rootView, btnClose, recyclerView,
          tabCity, tabDistrict, tabProvince);
    }
    // The message ends with the full resource name, in package:type/entry form, of the first id
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
