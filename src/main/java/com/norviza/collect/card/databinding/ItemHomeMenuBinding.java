/*
 * Wraps the item_home_menu layout, a LinearLayout root with a TextView label and an untyped icon
 * background view, in a binding object. inflate builds the layout and passes it to bind. bind
 * finds both children by id and throws a NullPointerException naming whichever one is missing
 * first.
 */
package com.norviza.collect.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norviza.collect.card.R;

public final class ItemHomeMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMenuName;

  /**
   * Kept as a plain View, so the layout may use any view type for view_icon_bg without breaking
   * the lookup in bind.
   */
  @NonNull
  public final View viewIconBg;

  private ItemHomeMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMenuName,
      @NonNull View viewIconBg) {
    this.rootView = rootView;
    this.tvMenuName = tvMenuName;
    this.viewIconBg = viewIconBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent but is attached only through addView, and only when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.item_home_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.tv_menu_name;
      TextView tvMenuName = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuName == null) {
        break missingId;
      }

      id = R.id.view_icon_bg;
      View viewIconBg = ViewBindings.findChildViewById(rootView, id);
      if (viewIconBg == null) {
        break missingId;
      }

      // A root of any other type fails this cast with ClassCastException even though both children
      // were found.
      return new ItemHomeMenuBinding((LinearLayout) rootView, tvMenuName, viewIconBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
