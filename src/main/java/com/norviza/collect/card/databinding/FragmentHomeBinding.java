/*
 * Binds the home screen layout to typed view references. inflate expands R.layout.fragment_home
 * and passes its root to bind. bind looks up twenty-one child views by id, including a BarChart
 * from the com.github.mikephil.charting library. It gives them, with the root NestedScrollView, to
 * the private constructor, and getRoot returns that root. bind either returns a binding with every
 * field set or throws on the first id it cannot find, so callers never see a null view field.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.norviza.collect.card.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the layout, a NestedScrollView that scrolls its content vertically; returned as-is by
   * getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cardAvatar;

  /**
   * Chart view from the charting library; this class only finds it and sets no data or styling on
   * it.
   */
  @NonNull
  public final BarChart chartDeviceMonitoring;

  /**
   * Typed as a plain View, so the lookup for header_background accepts any view type with that id.
   */
  @NonNull
  public final View headerBackground;

  @NonNull
  public final ImageView ivDevicesIcon;

  @NonNull
  public final ImageView ivOrdersIcon;

  @NonNull
  public final LinearLayout layoutQuickActions;

  @NonNull
  public final LinearLayout layoutStats;

  @NonNull
  public final TextView tvAlarmAction;

  @NonNull
  public final TextView tvBuildAction;

  @NonNull
  public final TextView tvCompletedOrdersSuffix;

  @NonNull
  public final TextView tvDevicesLabel;

  @NonNull
  public final TextView tvMonitoringTitle;

  @NonNull
  public final TextView tvOfflineDevicesSuffix;

  @NonNull
  public final TextView tvOnlineDevicesCount;

  @NonNull
  public final TextView tvOrdersLabel;

  @NonNull
  public final TextView tvPendingOrdersCount;

  @NonNull
  public final TextView tvQuickActionsTitle;

  @NonNull
  public final TextView tvSettingsAction;

  @NonNull
  public final TextView tvStoreAction;

  @NonNull
  public final TextView tvWelcomeGreeting;

  @NonNull
  public final TextView tvWelcomeName;

  /**
   * Private; only bind calls it, passing the root and the twenty-one views in the same order as
   * the fields are declared.
   */
  private FragmentHomeBinding(@NonNull NestedScrollView rootView, @NonNull CardView cardAvatar,
      @NonNull BarChart chartDeviceMonitoring, @NonNull View headerBackground,
      @NonNull ImageView ivDevicesIcon, @NonNull ImageView ivOrdersIcon,
      @NonNull LinearLayout layoutQuickActions, @NonNull LinearLayout layoutStats,
      @NonNull TextView tvAlarmAction, @NonNull TextView tvBuildAction,
      @NonNull TextView tvCompletedOrdersSuffix, @NonNull TextView tvDevicesLabel,
      @NonNull TextView tvMonitoringTitle, @NonNull TextView tvOfflineDevicesSuffix,
      @NonNull TextView tvOnlineDevicesCount, @NonNull TextView tvOrdersLabel,
      @NonNull TextView tvPendingOrdersCount, @NonNull TextView tvQuickActionsTitle,
      @NonNull TextView tvSettingsAction, @NonNull TextView tvStoreAction,
      @NonNull TextView tvWelcomeGreeting, @NonNull TextView tvWelcomeName) {
    this.rootView = rootView;
    this.cardAvatar = cardAvatar;
    this.chartDeviceMonitoring = chartDeviceMonitoring;
    this.headerBackground = headerBackground;
    this.ivDevicesIcon = ivDevicesIcon;
    this.ivOrdersIcon = ivOrdersIcon;
    this.layoutQuickActions = layoutQuickActions;
    this.layoutStats = layoutStats;
    this.tvAlarmAction = tvAlarmAction;
    this.tvBuildAction = tvBuildAction;
    this.tvCompletedOrdersSuffix = tvCompletedOrdersSuffix;
    this.tvDevicesLabel = tvDevicesLabel;
    this.tvMonitoringTitle = tvMonitoringTitle;
    this.tvOfflineDevicesSuffix = tvOfflineDevicesSuffix;
    this.tvOnlineDevicesCount = tvOnlineDevicesCount;
    this.tvOrdersLabel = tvOrdersLabel;
    this.tvPendingOrdersCount = tvPendingOrdersCount;
    this.tvQuickActionsTitle = tvQuickActionsTitle;
    this.tvSettingsAction = tvSettingsAction;
    this.tvStoreAction = tvStoreAction;
    this.tvWelcomeGreeting = tvWelcomeGreeting;
    this.tvWelcomeName = tvWelcomeName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same NestedScrollView instance on every call; no new views are created here.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created without container layout
    // parameters and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root and not parent,
    // while a non-null parent still supplies layout parameters for it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // parent.addView runs only here, so passing attachToParent true with a null parent fails with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first missing view. Any later view that is also
    // missing goes unreported until the earlier one is present.
    missingId: {
      // id is assigned before every lookup so that, on a break, it still names the view that was
      // not found.
      id = R.id.card_avatar;
      CardView cardAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cardAvatar == null) {
        break missingId;
      }

      id = R.id.chart_device_monitoring;
      BarChart chartDeviceMonitoring = ViewBindings.findChildViewById(rootView, id);
      if (chartDeviceMonitoring == null) {
        break missingId;
      }

      id = R.id.header_background;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.iv_devices_icon;
      ImageView ivDevicesIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicesIcon == null) {
        break missingId;
      }

      id = R.id.iv_orders_icon;
      ImageView ivOrdersIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOrdersIcon == null) {
        break missingId;
      }

      id = R.id.layout_quick_actions;
      LinearLayout layoutQuickActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuickActions == null) {
        break missingId;
      }

      id = R.id.layout_stats;
      LinearLayout layoutStats = ViewBindings.findChildViewById(rootView, id);
      if (layoutStats == null) {
        break missingId;
      }

      id = R.id.tv_alarm_action;
      TextView tvAlarmAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmAction == null) {
        break missingId;
      }

      id = R.id.tv_build_action;
      TextView tvBuildAction = ViewBindings.findChildViewById(rootView, id);
      if (tvBuildAction == null) {
        break missingId;
      }

      id = R.id.tv_completed_orders_suffix;
      TextView tvCompletedOrdersSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedOrdersSuffix == null) {
        break missingId;
      }

      id = R.id.tv_devices_label;
      TextView tvDevicesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesLabel == null) {
        break missingId;
      }

      id = R.id.tv_monitoring_title;
      TextView tvMonitoringTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMonitoringTitle == null) {
        break missingId;
      }

      id = R.id.tv_offline_devices_suffix;
      TextView tvOfflineDevicesSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineDevicesSuffix == null) {
        break missingId;
      }

      id = R.id.tv_online_devices_count;
      TextView tvOnlineDevicesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineDevicesCount == null) {
        break missingId;
      }

      id = R.id.tv_orders_label;
      TextView tvOrdersLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOrdersLabel == null) {
        break missingId;
      }

      id = R.id.tv_pending_orders_count;
      TextView tvPendingOrdersCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingOrdersCount == null) {
        break missingId;
      }

      id = R.id.tv_quick_actions_title;
      TextView tvQuickActionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickActionsTitle == null) {
        break missingId;
      }

      id = R.id.tv_settings_action;
      TextView tvSettingsAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsAction == null) {
        break missingId;
      }

      id = R.id.tv_store_action;
      TextView tvStoreAction = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreAction == null) {
        break missingId;
      }

      id = R.id.tv_welcome_greeting;
      TextView tvWelcomeGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeGreeting == null) {
        break missingId;
      }

      // Last lookup; passing this check means all twenty-one views were found and the binding can
      // be built.
      id = R.id.tv_welcome_name;
      TextView tvWelcomeName = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeName == null) {
        break missingId;
      }

      // Casting requires the root given to bind to be a NestedScrollView; a different root type
      // throws ClassCastException even when every child was found.
      return new FragmentHomeBinding((NestedScrollView) rootView, cardAvatar,
          chartDeviceMonitoring, headerBackground, ivDevicesIcon, ivOrdersIcon, layoutQuickActions,
          layoutStats, tvAlarmAction, tvBuildAction, tvCompletedOrdersSuffix, tvDevicesLabel,
          tvMonitoringTitle, tvOfflineDevicesSuffix, tvOnlineDevicesCount, tvOrdersLabel,
          tvPendingOrdersCount, tvQuickActionsTitle, tvSettingsAction, tvStoreAction,
          tvWelcomeGreeting, tvWelcomeName);
    }
    // Example: with card_avatar missing, the very first lookup breaks and id still holds
    // R.id.card_avatar. The NullPointerException message then ends with its package:id/card_avatar
    // resource name. An id that cannot be resolved makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
