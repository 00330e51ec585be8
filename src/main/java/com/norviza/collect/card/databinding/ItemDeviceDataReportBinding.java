/*
 * Binds the item_device_data_report layout, a CardView holding six TextViews, to typed fields. The
 * inflate overloads inflate that layout and forward its root to bind. bind searches beneath the
 * root for each id in a fixed order and builds the binding only after all six are found. If any is
 * absent it throws a NullPointerException whose message carries the resource name of the first
 * absent id.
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

public final class ItemDeviceDataReportBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvSiteCode;

  @NonNull
  public final TextView tvSiteLocation;

  @NonNull
  public final TextView tvSiteName;

  @NonNull
  public final TextView tvSlotsInfo;

  @NonNull
  public final TextView tvStatusBadge;

  @NonNull
  public final TextView tvUsageCount;

  /**
   * Only bind calls this, and only with children it has already found, so no field can hold null.
   */
  private ItemDeviceDataReportBinding(@NonNull CardView rootView, @NonNull TextView tvSiteCode,
      @NonNull TextView tvSiteLocation, @NonNull TextView tvSiteName,
      @NonNull TextView tvSlotsInfo, @NonNull TextView tvStatusBadge,
      @NonNull TextView tvUsageCount) {
    this.rootView = rootView;
    this.tvSiteCode = tvSiteCode;
    this.tvSiteLocation = tvSiteLocation;
    this.tvSiteName = tvSiteName;
    this.tvSlotsInfo = tvSlotsInfo;
    this.tvStatusBadge = tvStatusBadge;
    this.tvUsageCount = tvUsageCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceDataReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent; the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceDataReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always told not to attach, so the root is added at most once, by addView below. A
    // null parent with attachToParent true fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.item_device_data_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceDataReportBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is assigned before each lookup so that the code after this block can turn it into a
    // readable name; that code is reached only by break. A successful pass returns from inside the
    // block.
    missingId: {
      id = R.id.tv_site_code;
      TextView tvSiteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteCode == null) {
        break missingId;
      }

      id = R.id.tv_site_location;
      TextView tvSiteLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteLocation == null) {
        break missingId;
      }

      id = R.id.tv_site_name;
      TextView tvSiteName = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteName == null) {
        break missingId;
      }

      id = R.id.tv_slots_info;
      TextView tvSlotsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSlotsInfo == null) {
        break missingId;
      }

      id = R.id.tv_status_badge;
      TextView tvStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadge == null) {
        break missingId;
      }

      id = R.id.tv_usage_count;
      TextView tvUsageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageCount == null) {
        break missingId;
      }

      return new ItemDeviceDataReportBinding((CardView) rootView, tvSiteCode, tvSiteLocation,
          tvSiteName, tvSlotsInfo, tvStatusBadge, tvUsageCount);
    }
    // getResourceName yields the package:type/entry form, so a missing tv_usage_count is reported
    // by a name ending in id/tv_usage_count rather than by the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
