/*
 * Binds the item_order_management row, a CardView holding eight TextViews and two untyped views,
 * so callers can reach each child without findViewById. The inflate overloads inflate the layout
 * without attaching it, optionally add it to the given parent, and then call bind. bind looks up
 * the ten children in a fixed order and returns a binding only when all are present. Otherwise it
 * throws a NullPointerException naming the first id it could not find.
 */
package com.norviza.collect.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norviza.collect.card.R;

/**
 * 订单管理列表项视图绑定类
 * 
 * 用于访问item_order_management.xml布局中的视图
 */
public final class ItemOrderManagementBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * divider and viewIndicator are plain Views, so bind accepts any widget type under those ids;
   * the eight TextView fields instead require TextView or a subclass.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDeviceInfo;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvPaymentType;

  @NonNull
  public final TextView tvSiteName;

  @NonNull
  public final TextView tvStatusBadge;

  @NonNull
  public final TextView tvTimeDuration;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View viewIndicator;

  private ItemOrderManagementBinding(@NonNull CardView rootView, @NonNull View divider,
      @NonNull TextView tvAmount, @NonNull TextView tvDeviceInfo, @NonNull TextView tvOrderNo,
      @NonNull TextView tvPaymentType, @NonNull TextView tvSiteName,
      @NonNull TextView tvStatusBadge, @NonNull TextView tvTimeDuration,
      @NonNull TextView tvUserName, @NonNull View viewIndicator) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvAmount = tvAmount;
    this.tvDeviceInfo = tvDeviceInfo;
    this.tvOrderNo = tvOrderNo;
    this.tvPaymentType = tvPaymentType;
    this.tvSiteName = tvSiteName;
    this.tvStatusBadge = tvStatusBadge;
    this.tvTimeDuration = tvTimeDuration;
    this.tvUserName = tvUserName;
    this.viewIndicator = viewIndicator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is not attached and its layout_*
    // attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to inflate; it is done here through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_order_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderManagementBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // With ten required children, the first absent one in this order decides the message: if
    // tv_order_no and view_indicator were both missing, only tv_order_no is reported.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_device_info;
      TextView tvDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceInfo == null) {
        break missingId;
      }

      id = R.id.tv_order_no;
      TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_payment_type;
      TextView tvPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentType == null) {
        break missingId;
      }

      id = R.id.tv_site_name;
      TextView tvSiteName = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteName == null) {
        break missingId;
      }

      id = R.id.tv_status_badge;
      TextView tvStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadge == null) {
        break missingId;
      }

      id = R.id.tv_time_duration;
      TextView tvTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDuration == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_indicator;
      View viewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      return new ItemOrderManagementBinding((CardView) rootView, divider, tvAmount, tvDeviceInfo,
          tvOrderNo, tvPaymentType, tvSiteName, tvStatusBadge, tvTimeDuration, tvUserName,
          viewIndicator);
    }
    // Reached only through a break, when id still holds the failed lookup; getResourceName turns
    // that integer into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
