/*
 * Exposes the views of item_power_bank as typed fields; it is a CardView row whose children
 * include an ImageView, a ProgressBar and four TextViews. inflate produces the view tree, and bind
 * resolves the six children by id in order. The binding is constructed only once every one is
 * found, and the first missing id is reported in a NullPointerException.
 */
package com.norviza.collect.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norviza.collect.card.R;

public final class ItemPowerBankBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnManage;

  @NonNull
  public final ImageView ivBattery;

  /**
   * Declared as ProgressBar, so progress_battery must be a ProgressBar or subclass; any other type
   * fails in bind with ClassCastException at the assignment.
   */
  @NonNull
  public final ProgressBar progressBattery;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubInfo;

  /**
   * Called only from bind once all six children are found, so every field is non-null for the life
   * of the binding.
   */
  private ItemPowerBankBinding(@NonNull CardView rootView, @NonNull TextView btnManage,
      @NonNull ImageView ivBattery, @NonNull ProgressBar progressBattery, @NonNull TextView tvSn,
      @NonNull TextView tvStatus, @NonNull TextView tvSubInfo) {
    this.rootView = rootView;
    this.btnManage = btnManage;
    this.ivBattery = ivBattery;
    this.progressBattery = progressBattery;
    this.tvSn = tvSn;
    this.tvStatus = tvStatus;
    this.tvSubInfo = tvSubInfo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPowerBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPowerBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach false gives the root its layout params without attaching
    // it. addView then attaches it only when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_power_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPowerBankBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If both iv_battery and tv_status are missing, the block breaks at iv_battery and the message
    // names it; tv_status is never searched.
    missingId: {
      id = R.id.btn_manage;
      TextView btnManage = ViewBindings.findChildViewById(rootView, id);
      if (btnManage == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.progress_battery;
      ProgressBar progressBattery = ViewBindings.findChildViewById(rootView, id);
      if (progressBattery == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_sub_info;
      TextView tvSubInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSubInfo == null) {
        break missingId;
      }

      return new ItemPowerBankBinding((CardView) rootView, btnManage, ivBattery, progressBattery,
          tvSn, tvStatus, tvSubInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
