/*
 * Gives typed access to the item_site row, a CardView containing five TextViews, two ImageViews
 * and a divider View. The inflate overloads inflate the layout, attach it to the parent only on
 * request, and pass the root to bind. bind finds the nine children in a fixed order. It either
 * returns a fully populated binding or throws a NullPointerException carrying the resource name of
 * the first missing id.
 */
package com.norviza.collect.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norviza.collect.card.R;

public final class ItemSiteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnDetail;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivOrder;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDeviceCount;

  @NonNull
  public final TextView tvOrderCount;

  @NonNull
  public final TextView tvSiteName;

  @NonNull
  public final TextView tvStatus;

  /**
   * A plain View, so view_divider may be any widget type; its only requirement in bind is that it
   * exists.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Private and called only from bind with children that were all found, so no field of a returned
   * binding is null.
   */
  private ItemSiteBinding(@NonNull CardView rootView, @NonNull TextView btnDetail,
      @NonNull ImageView ivDevice, @NonNull ImageView ivOrder, @NonNull TextView tvAddress,
      @NonNull TextView tvDeviceCount, @NonNull TextView tvOrderCount,
      @NonNull TextView tvSiteName, @NonNull TextView tvStatus, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnDetail = btnDetail;
    this.ivDevice = ivDevice;
    this.ivOrder = ivOrder;
    this.tvAddress = tvAddress;
    this.tvDeviceCount = tvDeviceCount;
    this.tvOrderCount = tvOrderCount;
    this.tvSiteName = tvSiteName;
    this.tvStatus = tvStatus;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so the caller is responsible for
    // adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root while attachment is left to addView;
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.item_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSiteBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Order matters for diagnosis: with btn_detail present and both iv_device and view_divider
    // missing, id is left at iv_device and that is the name reported.
    missingId: {
      id = R.id.btn_detail;
      TextView btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.iv_order;
      ImageView ivOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivOrder == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_device_count;
      TextView tvDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCount == null) {
        break missingId;
      }

      id = R.id.tv_order_count;
      TextView tvOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCount == null) {
        break missingId;
      }

      id = R.id.tv_site_name;
      TextView tvSiteName = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only after nine successful lookups; the CardView cast still throws
      // ClassCastException if bind was given a root of another type.
      return new ItemSiteBinding((CardView) rootView, btnDetail, ivDevice, ivOrder, tvAddress,
          tvDeviceCount, tvOrderCount, tvSiteName, tvStatus, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
