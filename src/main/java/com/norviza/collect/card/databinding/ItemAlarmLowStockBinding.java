/*
 * Binds the low-stock alarm item layout, whose root is a CardView, to fields for its apply button,
 * its progress bar and four text views. Both inflate overloads create the view tree and hand it to
 * bind, which finds each child by id in declaration order. The first missing child ends the lookup
 * with a NullPointerException carrying that child's resource name. Otherwise the private
 * constructor stores all six references, and they stay fixed for the life of the binding.
 */
package com.norviza.collect.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norviza.collect.card.R;

/**
 * A view binding class for the layout file R.layout.item_alarm_low_stock.
 *
 * @see ItemAlarmLowStockBinding#bind(View) for a method that attempts to bind an inflated view to
 *  the layout
 * @see ItemAlarmLowStockBinding#getRoot() for getting the root view in the inflated layout
 * @see ItemAlarmLowStockBinding#inflate(LayoutInflater) ()
 * @see ItemAlarmLowStockBinding#inflate(LayoutInflater, ViewGroup, boolean) ()
 */
public final class ItemAlarmLowStockBinding implements ViewBinding {
  /**
   * bind casts the root to CardView after every child is found, so this layout's top element must
   * be a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCapacityValue;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTip;

  private ItemAlarmLowStockBinding(@NonNull CardView rootView, @NonNull Button btnApply,
      @NonNull ProgressBar progressBar, @NonNull TextView tvCapacityValue, @NonNull TextView tvLabel,
      @NonNull TextView tvName, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.progressBar = progressBar;
    this.tvCapacityValue = tvCapacityValue;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmLowStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached and without parent layout params, for callers that add it to a
    // container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmLowStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent together with false gives the root the parent's layout params without
    // adding it. The addView below does the adding, and only when it is requested.
    View root = inflater.inflate(R.layout.item_alarm_low_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmLowStockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets every lookup share one failure path. A null result breaks to the
    // code after the block with id set to the view that could not be found. For example, id is
    // R.id.progressBar when btnApply was found but the progress bar was not.
    missingId: {
      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCapacityValue;
      TextView tvCapacityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCapacityValue == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views, which is what lets the @NonNull fields
      // hold.
      return new ItemAlarmLowStockBinding((CardView) rootView, btnApply, progressBar,
          tvCapacityValue, tvLabel, tvName, tvTip);
    }
    // Uses the id left over from the failed lookup, not the id of the last field in the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
