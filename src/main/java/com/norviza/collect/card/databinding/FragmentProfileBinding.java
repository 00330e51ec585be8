/*
 * Binds the profile layout's twelve child views, under a NestedScrollView root, to public final
 * fields. inflate creates the tree from R.layout.fragment_profile and hands the root to bind. bind
 * looks up each id in turn and either returns a complete binding or throws on the first missing
 * view, so no binding ever holds a null field. The same bind can be called on a root inflated
 * elsewhere, provided it is a NestedScrollView.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norviza.collect.card.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Kept as NestedScrollView so that getRoot returns the scroll container's concrete type instead
   * of a plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout menuContactService;

  @NonNull
  public final LinearLayout menuDeviceData;

  @NonNull
  public final LinearLayout menuDeviceMgmt;

  @NonNull
  public final LinearLayout menuNetworkMgmt;

  @NonNull
  public final LinearLayout menuOrderMgmt;

  @NonNull
  public final LinearLayout menuSystemSettings;

  /**
   * The three count fields map by number to the ids tv_count_1, tv_count_2 and tv_count_3; the
   * field names drop the underscore before the digit.
   */
  @NonNull
  public final TextView tvCount1;

  @NonNull
  public final TextView tvCount2;

  @NonNull
  public final TextView tvCount3;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private, so only bind creates instances, and it does so only after all twelve lookups returned
   * a view.
   */
  private FragmentProfileBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivAvatar,
      @NonNull LinearLayout menuContactService, @NonNull LinearLayout menuDeviceData,
      @NonNull LinearLayout menuDeviceMgmt, @NonNull LinearLayout menuNetworkMgmt,
      @NonNull LinearLayout menuOrderMgmt, @NonNull LinearLayout menuSystemSettings,
      @NonNull TextView tvCount1, @NonNull TextView tvCount2, @NonNull TextView tvCount3,
      @NonNull TextView tvRole, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.menuContactService = menuContactService;
    this.menuDeviceData = menuDeviceData;
    this.menuDeviceMgmt = menuDeviceMgmt;
    this.menuNetworkMgmt = menuNetworkMgmt;
    this.menuOrderMgmt = menuOrderMgmt;
    this.menuSystemSettings = menuSystemSettings;
    this.tvCount1 = tvCount1;
    this.tvCount2 = tvCount2;
    this.tvCount3 = tvCount3;
    this.tvRole = tvRole;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the inflated root; attaching happens
    // separately so that the layout's root is what gets bound. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control leaves this block with id naming that view. The menu ids
    // are checked before the count and text ids, so a layout missing menu_order_mgmt and tv_role
    // reports menu_order_mgmt.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.menu_contact_service;
      LinearLayout menuContactService = ViewBindings.findChildViewById(rootView, id);
      if (menuContactService == null) {
        break missingId;
      }

      id = R.id.menu_device_data;
      LinearLayout menuDeviceData = ViewBindings.findChildViewById(rootView, id);
      if (menuDeviceData == null) {
        break missingId;
      }

      id = R.id.menu_device_mgmt;
      LinearLayout menuDeviceMgmt = ViewBindings.findChildViewById(rootView, id);
      if (menuDeviceMgmt == null) {
        break missingId;
      }

      id = R.id.menu_network_mgmt;
      LinearLayout menuNetworkMgmt = ViewBindings.findChildViewById(rootView, id);
      if (menuNetworkMgmt == null) {
        break missingId;
      }

      id = R.id.menu_order_mgmt;
      LinearLayout menuOrderMgmt = ViewBindings.findChildViewById(rootView, id);
      if (menuOrderMgmt == null) {
        break missingId;
      }

      id = R.id.menu_system_settings;
      LinearLayout menuSystemSettings = ViewBindings.findChildViewById(rootView, id);
      if (menuSystemSettings == null) {
        break missingId;
      }

      // Lookups reach any depth under the root, because each direct child's findViewById searches
      // its own subtree.
      id = R.id.tv_count_1;
      TextView tvCount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCount1 == null) {
        break missingId;
      }

      id = R.id.tv_count_2;
      TextView tvCount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCount2 == null) {
        break missingId;
      }

      id = R.id.tv_count_3;
      TextView tvCount3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCount3 == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Throws ClassCastException when the root given to bind is not a NestedScrollView.
      return new FragmentProfileBinding((NestedScrollView) rootView, ivAvatar, menuContactService,
          menuDeviceData, menuDeviceMgmt, menuNetworkMgmt, menuOrderMgmt, menuSystemSettings,
          tvCount1, tvCount2, tvCount3, tvRole, tvUsername);
    }
    // Reached only through a break. getResourceName gives the id in package:type/entry form for
    // the message, and it throws Resources.NotFoundException for an id these resources do not
    // define.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
