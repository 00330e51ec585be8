/*
 * Binds the order management layout's thirteen child views to public fields. inflate creates the
 * tree from R.layout.fragment_order_management and passes its root to bind, which looks up each id
 * in a fixed order and builds the instance only when every one is found. Callers that already have
 * a root can call bind directly, but that root must be a ConstraintLayout. The fields are final,
 * so a binding keeps referring to the views found at bind time, and a fresh inflation needs a
 * fresh binding.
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

public final class FragmentOrderManagementBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so that getRoot can return that type rather than the View declared
   * by the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout statusTabs;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tabStatusAll;

  @NonNull
  public final TextView tabStatusCompleted;

  @NonNull
  public final TextView tabStatusOngoing;

  @NonNull
  public final TextView tabTimeAll;

  @NonNull
  public final TextView tabTimeMonth;

  @NonNull
  public final TextView tabTimeToday;

  @NonNull
  public final TextView tabTimeWeek;

  @NonNull
  public final LinearLayout timeTabs;

  private FragmentOrderManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ConstraintLayout headerLayout,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout statusTabs,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tabStatusAll,
      @NonNull TextView tabStatusCompleted, @NonNull TextView tabStatusOngoing,
      @NonNull TextView tabTimeAll, @NonNull TextView tabTimeMonth, @NonNull TextView tabTimeToday,
      @NonNull TextView tabTimeWeek, @NonNull LinearLayout timeTabs) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.statusTabs = statusTabs;
    this.swipeRefresh = swipeRefresh;
    this.tabStatusAll = tabStatusAll;
    this.tabStatusCompleted = tabStatusCompleted;
    this.tabStatusOngoing = tabStatusOngoing;
    this.tabTimeAll = tabTimeAll;
    this.tabTimeMonth = tabTimeMonth;
    this.tabTimeToday = tabTimeToday;
    this.tabTimeWeek = tabTimeWeek;
    this.timeTabs = timeTabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller is responsible for placing
    // getRoot into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the layout's own root, not the parent, and
    // bind searches the right tree. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_order_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderManagementBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view breaks out of this block with id still set to that view's id. Later
    // ids are never checked, so only one missing name is reported even when several are absent.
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

      // recycler_view is also looked up by the region picker binding. Each search is limited to
      // the root passed in, so the shared id resolves to the view inside this layout.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.status_tabs;
      LinearLayout statusTabs = ViewBindings.findChildViewById(rootView, id);
      if (statusTabs == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      // Views at any depth are found, because findViewById on each direct child of the root
      // searches that child's whole subtree. The root itself is never matched.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tab_status_all;
      TextView tabStatusAll = ViewBindings.findChildViewById(rootView, id);
      if (tabStatusAll == null) {
        break missingId;
      }

      id = R.id.tab_status_completed;
      TextView tabStatusCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tabStatusCompleted == null) {
        break missingId;
      }

      id = R.id.tab_status_ongoing;
      TextView tabStatusOngoing = ViewBindings.findChildViewById(rootView, id);
      if (tabStatusOngoing == null) {
        break missingId;
      }

      id = R.id.tab_time_all;
      TextView tabTimeAll = ViewBindings.findChildViewById(rootView, id);
      if (tabTimeAll == null) {
        break missingId;
      }

      id = R.id.tab_time_month;
      TextView tabTimeMonth = ViewBindings.findChildViewById(rootView, id);
      if (tabTimeMonth == null) {
        break missingId;
      }

      id = R.id.tab_time_today;
      TextView tabTimeToday = ViewBindings.findChildViewById(rootView, id);
      if (tabTimeToday == null) {
        break missingId;
      }

      id = R.id.tab_time_week;
      TextView tabTimeWeek = ViewBindings.findChildViewById(rootView, id);
      if (tabTimeWeek == null) {
        break missingId;
      }

      id = R.id.time_tabs;
      LinearLayout timeTabs = ViewBindings.findChildViewById(rootView, id);
      if (timeTabs == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a ConstraintLayout, even though
      // every lookup before it succeeded.
      return new FragmentOrderManagementBinding((ConstraintLayout) rootView, btnBack, headerLayout,
          recyclerView, statusTabs, swipeRefresh, tabStatusAll, tabStatusCompleted, tabStatusOngoing,
          tabTimeAll, tabTimeMonth, tabTimeToday, tabTimeWeek, timeTabs);
    }
    // Reached only through a break. The message ends with the resource name in package:type/entry
    // form, such as one ending in id/time_tabs when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
