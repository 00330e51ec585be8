/*
 * Wraps the inflated fragment_data_overall layout, whose root is a ScrollView. It exposes
 * btnMonth, btnSevenDays and btnYesterday, a date-range label, and twelve count labels: six for
 * devices and six for sites. inflate turns the layout resource into views and passes the root to
 * bind. bind looks up each child by id in a fixed order and constructs the binding only after all
 * sixteen are found, so every public field of an instance is non-null.
 */
package com.norviza.collect.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norviza.collect.card.R;

/**
 * A view binding class for the layout file R.layout.fragment_data_overall.
 *
 * @see FragmentDataOverallBinding#bind(View) for a method that attempts to bind an inflated view to
 *  the layout
 * @see FragmentDataOverallBinding#getRoot() for getting the root view in the inflated layout
 * @see FragmentDataOverallBinding#inflate(LayoutInflater) ()
 * @see FragmentDataOverallBinding#inflate(LayoutInflater, ViewGroup, boolean) ()
 */
public final class FragmentDataOverallBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to ScrollView, so the layout's root must be
   * a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as TextView despite the btn prefix, so the layout may use a plain TextView or any
   * subclass such as Button for this id.
   */
  @NonNull
  public final TextView btnMonth;

  @NonNull
  public final TextView btnSevenDays;

  @NonNull
  public final TextView btnYesterday;

  @NonNull
  public final TextView tvDateRange;

  @NonNull
  public final TextView tvDeviceAddCount;

  @NonNull
  public final TextView tvDeviceNoIncomesCount;

  @NonNull
  public final TextView tvDeviceNoOrderCount;

  @NonNull
  public final TextView tvDeviceOfflineCount;

  @NonNull
  public final TextView tvDeviceOnlineCount;

  @NonNull
  public final TextView tvDeviceTotalCount;

  @NonNull
  public final TextView tvSiteAddCount;

  @NonNull
  public final TextView tvSiteNoDeviceCount;

  @NonNull
  public final TextView tvSiteNoIncomesCount;

  @NonNull
  public final TextView tvSiteNoOrderCount;

  @NonNull
  public final TextView tvSiteOfflineCount;

  @NonNull
  public final TextView tvSiteTotalCount;

  /**
   * Private so that construction only happens in bind, after every view has been checked for null.
   */
  private FragmentDataOverallBinding(@NonNull ScrollView rootView, @NonNull TextView btnMonth,
      @NonNull TextView btnSevenDays, @NonNull TextView btnYesterday, @NonNull TextView tvDateRange,
      @NonNull TextView tvDeviceAddCount, @NonNull TextView tvDeviceNoIncomesCount,
      @NonNull TextView tvDeviceNoOrderCount, @NonNull TextView tvDeviceOfflineCount,
      @NonNull TextView tvDeviceOnlineCount, @NonNull TextView tvDeviceTotalCount,
      @NonNull TextView tvSiteAddCount, @NonNull TextView tvSiteNoDeviceCount,
      @NonNull TextView tvSiteNoIncomesCount, @NonNull TextView tvSiteNoOrderCount,
      @NonNull TextView tvSiteOfflineCount, @NonNull TextView tvSiteTotalCount) {
    this.rootView = rootView;
    this.btnMonth = btnMonth;
    this.btnSevenDays = btnSevenDays;
    this.btnYesterday = btnYesterday;
    this.tvDateRange = tvDateRange;
    this.tvDeviceAddCount = tvDeviceAddCount;
    this.tvDeviceNoIncomesCount = tvDeviceNoIncomesCount;
    this.tvDeviceNoOrderCount = tvDeviceNoOrderCount;
    this.tvDeviceOfflineCount = tvDeviceOfflineCount;
    this.tvDeviceOnlineCount = tvDeviceOnlineCount;
    this.tvDeviceTotalCount = tvDeviceTotalCount;
    this.tvSiteAddCount = tvSiteAddCount;
    this.tvSiteNoDeviceCount = tvSiteNoDeviceCount;
    this.tvSiteNoIncomesCount = tvSiteNoIncomesCount;
    this.tvSiteNoOrderCount = tvSiteNoOrderCount;
    this.tvSiteOfflineCount = tvSiteOfflineCount;
    this.tvSiteTotalCount = tvSiteTotalCount;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the inflated root carries no container layout parameters and stays detached.
   */
  @NonNull
  public static FragmentDataOverallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataOverallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; adding the view is deferred to addView below so
    // that root is always the layout's own root view.
    View root = inflater.inflate(R.layout.fragment_data_overall, parent, false);
    // A true attachToParent requires a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root inflated from fragment_data_overall; the first child that cannot be found is
   * reported through a NullPointerException.
   */
  @NonNull
  public static FragmentDataOverallBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    // A break jumps past the return with id still set to the failed lookup. For example, if
    // tv_device_offline_count is missing, the eight lookups after it are skipped and that id is
    // reported.
    missingId: {
      id = R.id.btn_month;
      // findChildViewById returns a generic view type, so a view of a different class under this
      // id fails with ClassCastException at the assignment rather than producing the missing-view
      // message.
      TextView btnMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnMonth == null) {
        break missingId;
      }

      id = R.id.btn_seven_days;
      TextView btnSevenDays = ViewBindings.findChildViewById(rootView, id);
      if (btnSevenDays == null) {
        break missingId;
      }

      id = R.id.btn_yesterday;
      TextView btnYesterday = ViewBindings.findChildViewById(rootView, id);
      if (btnYesterday == null) {
        break missingId;
      }

      id = R.id.tv_date_range;
      TextView tvDateRange = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRange == null) {
        break missingId;
      }

      id = R.id.tv_device_add_count;
      TextView tvDeviceAddCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceAddCount == null) {
        break missingId;
      }

      id = R.id.tv_device_no_incomes_count;
      TextView tvDeviceNoIncomesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNoIncomesCount == null) {
        break missingId;
      }

      id = R.id.tv_device_no_order_count;
      TextView tvDeviceNoOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNoOrderCount == null) {
        break missingId;
      }

      id = R.id.tv_device_offline_count;
      TextView tvDeviceOfflineCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceOfflineCount == null) {
        break missingId;
      }

      id = R.id.tv_device_online_count;
      TextView tvDeviceOnlineCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceOnlineCount == null) {
        break missingId;
      }

      id = R.id.tv_device_total_count;
      TextView tvDeviceTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceTotalCount == null) {
        break missingId;
      }

      id = R.id.tv_site_add_count;
      TextView tvSiteAddCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteAddCount == null) {
        break missingId;
      }

      id = R.id.tv_site_no_device_count;
      TextView tvSiteNoDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteNoDeviceCount == null) {
        break missingId;
      }

      id = R.id.tv_site_no_incomes_count;
      TextView tvSiteNoIncomesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteNoIncomesCount == null) {
        break missingId;
      }

      id = R.id.tv_site_no_order_count;
      TextView tvSiteNoOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteNoOrderCount == null) {
        break missingId;
      }

      id = R.id.tv_site_offline_count;
      TextView tvSiteOfflineCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteOfflineCount == null) {
        break missingId;
      }

      id = R.id.tv_site_total_count;
      TextView tvSiteTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteTotalCount == null) {
        break missingId;
      }

      // Only reached when all sixteen children exist; the cast fails if the root is not a
      // ScrollView.
      return new FragmentDataOverallBinding((ScrollView) rootView, btnMonth, btnSevenDays,
          btnYesterday, tvDateRange, tvDeviceAddCount, tvDeviceNoIncomesCount, tvDeviceNoOrderCount,
          tvDeviceOfflineCount, tvDeviceOnlineCount, tvDeviceTotalCount, tvSiteAddCount,
          tvSiteNoDeviceCount, tvSiteNoIncomesCount, tvSiteNoOrderCount, tvSiteOfflineCount,
          tvSiteTotalCount);
    }
    // getResourceName turns the numeric id back into its package:type/entry form; it runs only on
    // this failure path, so successful binds never consult Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
