/*
 * Holds typed references to the views of the item_device layout, whose root must be a CardView.
 * Either inflate overload builds the view tree and hands its root to bind. bind can also be called
 * directly on a view that is already inflated. It looks up each of seven required children by id
 * and passes them to the private constructor. A missing child stops binding with a
 * NullPointerException that names the id, so a returned binding has every field filled.
 */
package com.norviza.collect.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norviza.collect.card.R;

public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnManage;

  @NonNull
  public final GridLayout gridSlots;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAvailable;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvStatusBadge;

  private ItemDeviceBinding(@NonNull CardView rootView, @NonNull TextView btnManage,
      @NonNull GridLayout gridSlots, @NonNull TextView tvAddress, @NonNull TextView tvAvailable,
      @NonNull TextView tvDeviceName, @NonNull TextView tvSn, @NonNull TextView tvStatusBadge) {
    this.rootView = rootView;
    this.btnManage = btnManage;
    this.gridSlots = gridSlots;
    this.tvAddress = tvAddress;
    this.tvAvailable = tvAvailable;
    this.tvDeviceName = tvDeviceName;
    this.tvSn = tvSn;
    this.tvStatusBadge = tvStatusBadge;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout root's layout_* attributes have no parent to resolve against
    // and the caller must supply layout params if it needs them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params built from the layout's layout_*
    // attributes; attaching is done separately below. When attachToParent is true the parent must
    // be non-null, or addView throws.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each lookup stores its id first, so a break out of this block leaves id holding the child
    // that failed. With btn_manage present but grid_slots missing, the message names grid_slots
    // and the later five ids are never searched.
    missingId: {
      id = R.id.btn_manage;
      TextView btnManage = ViewBindings.findChildViewById(rootView, id);
      if (btnManage == null) {
        break missingId;
      }

      id = R.id.grid_slots;
      GridLayout gridSlots = ViewBindings.findChildViewById(rootView, id);
      if (gridSlots == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_available;
      TextView tvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailable == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_status_badge;
      TextView tvStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadge == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CardView, for example when bind is
      // handed a view from another layout that happens to contain all seven ids.
      return new ItemDeviceBinding((CardView) rootView, btnManage, gridSlots, tvAddress,
          tvAvailable, tvDeviceName, tvSn, tvStatusBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
