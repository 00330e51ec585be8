/*
 * Holds the four text views of the item_site_order layout under a CardView root, found once by
 * bind so callers avoid repeated lookups. Both inflate overloads build the view tree and hand it
 * to bind, which checks every required child and fails with the missing view's resource name.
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

public final class ItemSiteOrderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private ItemSiteOrderBinding(@NonNull CardView rootView, @NonNull TextView tvAmount,
      @NonNull TextView tvOrderNumber, @NonNull TextView tvOrderTime,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderTime = tvOrderTime;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSiteOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSiteOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the layout's root parameters are resolved against it, but attaching
    // stays false and is done by addView below when requested, so bind receives the inflated root
    // and not the parent.
    View root = inflater.inflate(R.layout.item_site_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSiteOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and the first null breaks out with id still holding that view's
    // id. For example, a missing tv_order_time leaves id at R.id.tv_order_time, and the tv_status
    // check never runs.
    missingId: {
      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a CardView; any other root type throws
      // ClassCastException here.
      return new ItemSiteOrderBinding((CardView) rootView, tvAmount, tvOrderNumber, tvOrderTime,
          tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
