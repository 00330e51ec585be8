/*
 * Gives typed access to a CardView-rooted row holding one MaterialButton and five TextViews.
 * inflate creates the view tree from item_fault and calls bind. bind finds each child by its id in
 * turn and only then constructs the binding. A child that cannot be found aborts with a
 * NullPointerException naming that id.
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

import com.google.android.material.button.MaterialButton;
import com.norviza.collect.card.R;

/**
 * 故障列表项视图绑定类
 * 
 * 用于访问item_fault.xml布局中的视图
 */
public final class ItemFaultBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as MaterialButton, so the view under btnApply must be a MaterialButton or a subclass.
   * findChildViewById returns it through a generic cast, and a different type surfaces as a
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final MaterialButton btnApply;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBatteryCount;

  @NonNull
  public final TextView tvFault;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSn;

  private ItemFaultBinding(@NonNull CardView rootView, @NonNull MaterialButton btnApply,
      @NonNull TextView tvAddress, @NonNull TextView tvBatteryCount, @NonNull TextView tvFault,
      @NonNull TextView tvName, @NonNull TextView tvSn) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.tvAddress = tvAddress;
    this.tvBatteryCount = tvBatteryCount;
    this.tvFault = tvFault;
    this.tvName = tvName;
    this.tvSn = tvSn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root receives its layout params, then attaches it by hand only
   * when asked; parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ItemFaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fault, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaultBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The search order fixes which id is reported: if tvFault and tvSn are both missing, the
    // exception names tvFault because the lookup breaks out before tvSn is tried.
    missingId: {
      id = R.id.btnApply;
      MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvBatteryCount;
      TextView tvBatteryCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryCount == null) {
        break missingId;
      }

      id = R.id.tvFault;
      TextView tvFault = ViewBindings.findChildViewById(rootView, id);
      if (tvFault == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      // rootView is cast to CardView only after every child lookup succeeded, so a non-CardView
      // root with all children present fails here with ClassCastException instead of the
      // missing-view error.
      return new ItemFaultBinding((CardView) rootView, btnApply, tvAddress, tvBatteryCount, tvFault,
          tvName, tvSn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
