/*
 * Binds the item_slot layout, a LinearLayout root with an icon ImageView and a TextView, so
 * callers get typed references without doing their own lookups. inflate builds the tree and passes
 * it to bind, which resolves both children or throws an exception that names the missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norviza.collect.card.R;

public final class ItemSlotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSlotIcon;

  @NonNull
  public final TextView tvSlotText;

  private ItemSlotBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSlotIcon,
      @NonNull TextView tvSlotText) {
    this.rootView = rootView;
    this.ivSlotIcon = ivSlotIcon;
    this.tvSlotText = tvSlotText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. Attaching waits for the
    // explicit addView, so the returned view is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.item_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSlotBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If iv_slot_icon is missing, the block exits before tv_slot_text is looked up, so the error
    // names only the first missing child.
    missingId: {
      id = R.id.iv_slot_icon;
      ImageView ivSlotIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSlotIcon == null) {
        break missingId;
      }

      id = R.id.tv_slot_text;
      TextView tvSlotText = ViewBindings.findChildViewById(rootView, id);
      if (tvSlotText == null) {
        break missingId;
      }

      return new ItemSlotBinding((LinearLayout) rootView, ivSlotIcon, tvSlotText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
