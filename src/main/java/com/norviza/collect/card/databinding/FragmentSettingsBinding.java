/*
 * Holds typed references to the views of fragment_settings, a layout with a LinearLayout root.
 * inflate expands the layout detached, attaches it when asked, and always ends in bind. bind
 * resolves eight required children by id, in a fixed order, into their declared types. These are a
 * back image, four LinearLayout rows used as buttons, a logout Button and two text views. A
 * missing id ends the labeled block early and throws a NullPointerException that names the view.
 * The constructor only stores what bind found.
 */
package com.norviza.collect.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norviza.collect.card.R;

/**
 * A view binding class for the layout file R.layout.fragment_settings.
 *
 * @see FragmentSettingsBinding#bind(View) for a method that attempts to bind an inflated view to
 *  the layout
 * @see FragmentSettingsBinding#getRoot() for getting the root view in the inflated layout
 * @see FragmentSettingsBinding#inflate(LayoutInflater) ()
 * @see FragmentSettingsBinding#inflate(LayoutInflater, ViewGroup, boolean) ()
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The same view bind received, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * The password, delete-account, privacy and agreement entries are whole LinearLayout rows, so a
   * click listener set on them covers the entire row.
   */
  @NonNull
  public final LinearLayout btnChangePassword;

  @NonNull
  public final LinearLayout btnDeleteAccount;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final LinearLayout btnPrivacyPolicy;

  @NonNull
  public final LinearLayout btnUserAgreement;

  /**
   * Both text views start with whatever the layout defines; this object does not fill them.
   */
  @NonNull
  public final TextView settingsAppVersionTv;

  @NonNull
  public final TextView settingsUsernameTv;

  /**
   * Private, so every instance passes through bind's checks.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout btnChangePassword, @NonNull LinearLayout btnDeleteAccount,
      @NonNull Button btnLogout, @NonNull LinearLayout btnPrivacyPolicy,
      @NonNull LinearLayout btnUserAgreement, @NonNull TextView settingsAppVersionTv,
      @NonNull TextView settingsUsernameTv) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnChangePassword = btnChangePassword;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnLogout = btnLogout;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnUserAgreement = btnUserAgreement;
    this.settingsAppVersionTv = settingsAppVersionTv;
    this.settingsUsernameTv = settingsUsernameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated without attaching, so attaching happens in exactly one place
    // below.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks to the code after this block, with id holding the id that failed.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_change_password;
      // findChildViewById returns the declared type by cast, so a view of another class under this
      // id fails with ClassCastException instead of returning null.
      LinearLayout btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btn_delete_account;
      LinearLayout btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_privacy_policy;
      LinearLayout btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btn_user_agreement;
      LinearLayout btnUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (btnUserAgreement == null) {
        break missingId;
      }

      id = R.id.settings_app_version_tv;
      TextView settingsAppVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (settingsAppVersionTv == null) {
        break missingId;
      }

      id = R.id.settings_username_tv;
      TextView settingsUsernameTv = ViewBindings.findChildViewById(rootView, id);
      if (settingsUsernameTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so any other root type fails at this line.
      return new FragmentSettingsBinding((LinearLayout) rootView, btnBack, btnChangePassword,
          btnDeleteAccount, btnLogout, btnPrivacyPolicy, btnUserAgreement, settingsAppVersionTv,
          settingsUsernameTv);
    }
    // The message carries the full resource name, package:id/entry, of the first view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
