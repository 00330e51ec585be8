/*
 * Binds the device detail screen layout to typed view references. inflate expands
 * R.layout.fragment_device_detail and hands its root to bind. bind finds thirteen child views by
 * id and passes them, with the root LinearLayout, to the private constructor. Callers either use
 * inflate or call bind on a view they inflated themselves; in both cases each view is exposed as a
 * final field and getRoot returns the top-level layout. A layout lacking any expected id makes
 * bind throw instead of returning a partly filled object.
 */
package com.norviza.collect.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norviza.collect.card.R;

public final class FragmentDeviceDetailBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout; kept private and handed out through getRoot, typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnManageDevice;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView rvPowerBanks;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAvailableSlots;

  @NonNull
  public final TextView tvChargingSlots;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvErrorSlots;

  @NonNull
  public final TextView tvOnlineStatus;

  @NonNull
  public final TextView tvTotalSlots;

  /**
   * Declared as a plain View, so any view type carrying the view_online_dot id satisfies the
   * lookup in bind.
   */
  @NonNull
  public final View viewOnlineDot;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has returned non-null.
   */
  private FragmentDeviceDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnManageDevice, @NonNull ConstraintLayout header,
      @NonNull ProgressBar progressLoading, @NonNull RecyclerView rvPowerBanks,
      @NonNull TextView tvAddress, @NonNull TextView tvAvailableSlots,
      @NonNull TextView tvChargingSlots, @NonNull TextView tvDeviceName,
      @NonNull TextView tvErrorSlots, @NonNull TextView tvOnlineStatus,
      @NonNull TextView tvTotalSlots, @NonNull View viewOnlineDot) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnManageDevice = btnManageDevice;
    this.header = header;
    this.progressLoading = progressLoading;
    this.rvPowerBanks = rvPowerBanks;
    this.tvAddress = tvAddress;
    this.tvAvailableSlots = tvAvailableSlots;
    this.tvChargingSlots = tvChargingSlots;
    this.tvDeviceName = tvDeviceName;
    this.tvErrorSlots = tvErrorSlots;
    this.tvOnlineStatus = tvOnlineStatus;
    this.tvTotalSlots = tvTotalSlots;
    this.viewOnlineDot = viewOnlineDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. A given parent is used only to build the root's layout
    // parameters, and attaching happens on the next lines. This way bind receives the layout's own
    // root rather than the parent, which inflate would return if attachToRoot were true.
    View root = inflater.inflate(R.layout.fragment_device_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below; only the path where
    // all thirteen lookups succeed reaches the return inside it.
    missingId: {
      // id is overwritten before each lookup, so after a break it still holds the id that failed.
      // Example: if tv_address is absent, the first five lookups succeed, the sixth breaks, and
      // the exception names tv_address.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_manage_device;
      TextView btnManageDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnManageDevice == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.rv_power_banks;
      RecyclerView rvPowerBanks = ViewBindings.findChildViewById(rootView, id);
      if (rvPowerBanks == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_available_slots;
      TextView tvAvailableSlots = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableSlots == null) {
        break missingId;
      }

      id = R.id.tv_charging_slots;
      TextView tvChargingSlots = ViewBindings.findChildViewById(rootView, id);
      if (tvChargingSlots == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_error_slots;
      TextView tvErrorSlots = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorSlots == null) {
        break missingId;
      }

      id = R.id.tv_online_status;
      TextView tvOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineStatus == null) {
        break missingId;
      }

      id = R.id.tv_total_slots;
      TextView tvTotalSlots = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSlots == null) {
        break missingId;
      }

      id = R.id.view_online_dot;
      View viewOnlineDot = ViewBindings.findChildViewById(rootView, id);
      if (viewOnlineDot == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new FragmentDeviceDetailBinding((LinearLayout) rootView, btnBack, btnManageDevice,
          header, progressLoading, rvPowerBanks, tvAddress, tvAvailableSlots, tvChargingSlots,
          tvDeviceName, tvErrorSlots, tvOnlineStatus, tvTotalSlots, viewOnlineDot);
    }
    // Turns the numeric id into its package:type/entry resource name so the message says which
    // view is absent; getResourceName itself throws Resources.NotFoundException for an id it
    // cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
