/*
 * Binds the titlebar_whit_close layout: a ConstraintLayout root with a back button, a close
 * button, a title area, and their icon and text views. inflate creates the tree and passes it to
 * bind. bind finds six children by id in a fixed order, fails on the first one that is absent, and
 * records the root itself as titleRootLay.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norviza.collect.card.R;

public final class TitlebarWhitCloseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout titleBackBtu;

  @NonNull
  public final ImageView titleBackIv;

  @NonNull
  public final LinearLayout titleCloseBtn;

  @NonNull
  public final ImageView titleCloseIv;

  @NonNull
  public final LinearLayout titleNameLay;

  @NonNull
  public final TextView titleNameTv;

  /**
   * Refers to the same ConstraintLayout as rootView; it is never looked up among the children.
   */
  @NonNull
  public final ConstraintLayout titleRootLay;

  /**
   * Private, and reached only from bind once all six children are found.
   */
  private TitlebarWhitCloseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout titleBackBtu, @NonNull ImageView titleBackIv,
      @NonNull LinearLayout titleCloseBtn, @NonNull ImageView titleCloseIv,
      @NonNull LinearLayout titleNameLay, @NonNull TextView titleNameTv,
      @NonNull ConstraintLayout titleRootLay) {
    this.rootView = rootView;
    this.titleBackBtu = titleBackBtu;
    this.titleBackIv = titleBackIv;
    this.titleCloseBtn = titleCloseBtn;
    this.titleCloseIv = titleCloseIv;
    this.titleNameLay = titleNameLay;
    this.titleNameTv = titleNameTv;
    this.titleRootLay = titleRootLay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarWhitCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlebarWhitCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. Attaching is done afterward, so the view
    // handed to bind is the root and not the parent.
    View root = inflater.inflate(R.layout.titlebar_whit_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlebarWhitCloseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six lookups run in order: back container, back icon, close container, close icon, title
    // container, title text. The first null stops the chain, so a missing title_close_iv reports
    // that id even if the title views are also absent.
    missingId: {
      id = R.id.title_back_btu;
      LinearLayout titleBackBtu = ViewBindings.findChildViewById(rootView, id);
      if (titleBackBtu == null) {
        break missingId;
      }

      id = R.id.title_back_iv;
      ImageView titleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (titleBackIv == null) {
        break missingId;
      }

      id = R.id.title_close_btn;
      LinearLayout titleCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleCloseBtn == null) {
        break missingId;
      }

      id = R.id.title_close_iv;
      ImageView titleCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (titleCloseIv == null) {
        break missingId;
      }

      id = R.id.title_name_lay;
      LinearLayout titleNameLay = ViewBindings.findChildViewById(rootView, id);
      if (titleNameLay == null) {
        break missingId;
      }

      id = R.id.title_name_tv;
      TextView titleNameTv = ViewBindings.findChildViewById(rootView, id);
      if (titleNameTv == null) {
        break missingId;
      }

      // The root is reused directly as titleRootLay rather than searched for among its children.
      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout titleRootLay = (ConstraintLayout) rootView;

      return new TitlebarWhitCloseBinding((ConstraintLayout) rootView, titleBackBtu, titleBackIv,
          titleCloseBtn, titleCloseIv, titleNameLay, titleNameTv, titleRootLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
