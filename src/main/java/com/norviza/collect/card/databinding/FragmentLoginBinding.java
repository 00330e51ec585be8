/*
 * Gives typed access to the views of the login layout. inflate builds the view tree from
 * R.layout.fragment_login and hands its root to bind. bind looks up sixteen child views by id and
 * passes them, with the root, to the private constructor. A caller that already has a root can
 * call bind directly, as long as that root is a ConstraintLayout holding every id checked. Once
 * built, the binding does not change: each public field and getRoot return the same view objects
 * for the life of the binding.
 */
package com.norviza.collect.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.norviza.collect.card.R;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout so that getRoot can return the concrete layout type
   * instead of the plain View declared by the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGetCode;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView idLoginOtherType;

  @NonNull
  public final ImageView ivPasswordIcon;

  @NonNull
  public final LinearLayout layoutAgreement;

  @NonNull
  public final ConstraintLayout layoutLoginOtherType;

  @NonNull
  public final LinearLayout layoutPassword;

  @NonNull
  public final LinearLayout layoutPhone;

  @NonNull
  public final ImageView loginWechatLogin;

  @NonNull
  public final ShapeableImageView logoPlaceholder;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvToggleLoginMode;

  @NonNull
  public final TextView tvWelcome;

  private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnGetCode,
      @NonNull Button btnLogin, @NonNull CheckBox cbAgreement, @NonNull EditText etPassword,
      @NonNull EditText etPhone, @NonNull TextView idLoginOtherType,
      @NonNull ImageView ivPasswordIcon, @NonNull LinearLayout layoutAgreement,
      @NonNull ConstraintLayout layoutLoginOtherType, @NonNull LinearLayout layoutPassword,
      @NonNull LinearLayout layoutPhone, @NonNull ImageView loginWechatLogin,
      @NonNull ShapeableImageView logoPlaceholder, @NonNull TextView tvAgreement,
      @NonNull TextView tvToggleLoginMode, @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.btnGetCode = btnGetCode;
    this.btnLogin = btnLogin;
    this.cbAgreement = cbAgreement;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.idLoginOtherType = idLoginOtherType;
    this.ivPasswordIcon = ivPasswordIcon;
    this.layoutAgreement = layoutAgreement;
    this.layoutLoginOtherType = layoutLoginOtherType;
    this.layoutPassword = layoutPassword;
    this.layoutPhone = layoutPhone;
    this.loginWechatLogin = loginWechatLogin;
    this.logoPlaceholder = logoPlaceholder;
    this.tvAgreement = tvAgreement;
    this.tvToggleLoginMode = tvToggleLoginMode;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no layout parameters from a container and is
    // left unattached; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the layout's root gets layout parameters suited to it, but
    // attachToRoot is always false. With true, LayoutInflater would return the parent instead of
    // the layout's root, and bind would search the wrong tree. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names exactly the view
    // that was not found.
    int id;
    // Each lookup breaks out of this labeled block on the first null, so the order of checks
    // decides which id is reported. For example, if both et_phone and tv_welcome are absent, the
    // lookups stop at et_phone and only that name reaches the exception.
    missingId: {
      id = R.id.btn_get_code;
      // findChildViewById searches the subtrees of rootView's children, not rootView itself, and
      // returns null when rootView is not a ViewGroup, so a bare View fails at this first check. A
      // view of another class under this id throws ClassCastException on assignment.
      TextView btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.id_login_other_type;
      TextView idLoginOtherType = ViewBindings.findChildViewById(rootView, id);
      if (idLoginOtherType == null) {
        break missingId;
      }

      id = R.id.iv_password_icon;
      ImageView ivPasswordIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordIcon == null) {
        break missingId;
      }

      id = R.id.layout_agreement;
      LinearLayout layoutAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgreement == null) {
        break missingId;
      }

      id = R.id.layout_login_other_type;
      ConstraintLayout layoutLoginOtherType = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginOtherType == null) {
        break missingId;
      }

      id = R.id.layout_password;
      LinearLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      LinearLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.login_wechat_login;
      ImageView loginWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (loginWechatLogin == null) {
        break missingId;
      }

      id = R.id.logo_placeholder;
      ShapeableImageView logoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (logoPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_toggle_login_mode;
      TextView tvToggleLoginMode = ViewBindings.findChildViewById(rootView, id);
      if (tvToggleLoginMode == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. A root of any other type passed to bind
      // throws ClassCastException here, even after all sixteen lookups succeed.
      return new FragmentLoginBinding((ConstraintLayout) rootView, btnGetCode, btnLogin, cbAgreement,
          etPassword, etPhone, idLoginOtherType, ivPasswordIcon, layoutAgreement,
          layoutLoginOtherType, layoutPassword, layoutPhone, loginWechatLogin, logoPlaceholder,
          tvAgreement, tvToggleLoginMode, tvWelcome);
    }
    // Reached only through a break. getResourceName returns the full name in package:type/entry
    // form, ending here in something like id/et_phone, and throws Resources.NotFoundException if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
