/*
 * Holds typed references to the root LinearLayout of the site detail layout and its seven required
 * children: a back image, an orders list and five text views. Callers either inflate the layout
 * through one of the two inflate methods, both of which end in bind, or pass an already inflated
 * view straight to bind. bind looks up each child by id in a fixed order and stops at the first
 * one that is absent, throwing a NullPointerException that names it. Only when all seven are found
 * does it build the object through the private constructor.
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

/**
 * A view binding class for the layout file R.layout.fragment_site_detail.
 *
 * @see FragmentSiteDetailBinding#bind(View) for a method that attempts to bind an inflated view to
 *  the layout
 * @see FragmentSiteDetailBinding#getRoot() for getting the root view in the inflated layout
 * @see FragmentSiteDetailBinding#inflate(LayoutInflater) ()
 * @see FragmentSiteDetailBinding#inflate(LayoutInflater, ViewGroup, boolean) ()
 */
public final class FragmentSiteDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RecyclerView rvOrders;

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

  private FragmentSiteDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull RecyclerView rvOrders, @NonNull TextView tvAddress, @NonNull TextView tvDeviceCount,
      @NonNull TextView tvOrderCount, @NonNull TextView tvSiteName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rvOrders = rvOrders;
    this.tvAddress = tvAddress;
    this.tvDeviceCount = tvDeviceCount;
    this.tvOrderCount = tvOrderCount;
    this.tvSiteName = tvSiteName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSiteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSiteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it. Attachment is
    // left to the explicit addView below, which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_site_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSiteDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block and skips the return, and id still holds the
    // identifier of the view that was not found. For example, if btn_back and rv_orders are found
    // but tv_address is not, id is R.id.tv_address when the throw is reached.
    missingId: {
      id = R.id.btn_back;
      // ViewBindings.findChildViewById searches beneath the root rather than matching the root
      // itself.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rv_orders;
      RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
      if (rvOrders == null) {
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

      return new FragmentSiteDetailBinding((LinearLayout) rootView, btnBack, rvOrders, tvAddress,
          tvDeviceCount, tvOrderCount, tvSiteName, tvStatus);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // points to the exact view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
