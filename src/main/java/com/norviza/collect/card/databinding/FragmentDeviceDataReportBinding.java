/*
 * Wraps the inflated fragment_device_data_report layout. Its ConstraintLayout root holds a back
 * ImageButton, a header ConstraintLayout, a RecyclerView, a SwipeRefreshLayout, and a LinearLayout
 * statusTabs alongside the TextViews tabStatusAll, tabStatusOffline and tabStatusOnline. inflate
 * creates the views and passes the root to bind. bind resolves all eight children by id in order
 * and returns a binding only if every one exists.
 */
package com.norviza.collect.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norviza.collect.card.R;

/**
 * A view binding class for the layout file R.layout.fragment_device_data_report.
 *
 * @see FragmentDeviceDataReportBinding#bind(View) for a method that attempts to bind an inflated view to
 *  the layout
 * @see FragmentDeviceDataReportBinding#getRoot() for getting the root view in the inflated layout
 * @see FragmentDeviceDataReportBinding#inflate(LayoutInflater) ()
 * @see FragmentDeviceDataReportBinding#inflate(LayoutInflater, ViewGroup, boolean) ()
 */
public final class FragmentDeviceDataReportBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to ConstraintLayout, so the layout's root
   * must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * statusTabs and the three tab views are found independently by id, so bind does not require the
   * tabs to sit inside statusTabs; any descendant of the root with those ids satisfies it.
   */
  @NonNull
  public final LinearLayout statusTabs;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tabStatusAll;

  @NonNull
  public final TextView tabStatusOffline;

  @NonNull
  public final TextView tabStatusOnline;

  /**
   * Private so instances are made only by bind after each view has been checked for null.
   */
  private FragmentDeviceDataReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ConstraintLayout headerLayout,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout statusTabs,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tabStatusAll,
      @NonNull TextView tabStatusOffline, @NonNull TextView tabStatusOnline) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.statusTabs = statusTabs;
    this.swipeRefresh = swipeRefresh;
    this.tabStatusAll = tabStatusAll;
    this.tabStatusOffline = tabStatusOffline;
    this.tabStatusOnline = tabStatusOnline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceDataReportBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceDataReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which is what bind expects;
    // a true value would return parent instead.
    View root = inflater.inflate(R.layout.fragment_device_data_report, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceDataReportBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    // After a break, id still holds the failed lookup. For example, if status_tabs is missing,
    // swipe_refresh and the three tab lookups are skipped and status_tabs is reported.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.status_tabs;
      // If the view with this id is not a LinearLayout, the generic assignment throws
      // ClassCastException here instead of the missing-view exception.
      LinearLayout statusTabs = ViewBindings.findChildViewById(rootView, id);
      if (statusTabs == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tab_status_all;
      TextView tabStatusAll = ViewBindings.findChildViewById(rootView, id);
      if (tabStatusAll == null) {
        break missingId;
      }

      id = R.id.tab_status_offline;
      TextView tabStatusOffline = ViewBindings.findChildViewById(rootView, id);
      if (tabStatusOffline == null) {
        break missingId;
      }

      id = R.id.tab_status_online;
      TextView tabStatusOnline = ViewBindings.findChildViewById(rootView, id);
      if (tabStatusOnline == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the root cast fails if the layout's root is
      // not a ConstraintLayout.
      return new FragmentDeviceDataReportBinding((ConstraintLayout) rootView, btnBack, headerLayout,
          recyclerView, statusTabs, swipeRefresh, tabStatusAll, tabStatusOffline, tabStatusOnline);
    }
    // The numeric id is converted to its resource name so the exception identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
