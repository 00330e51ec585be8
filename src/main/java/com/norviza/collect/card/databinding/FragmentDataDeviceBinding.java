/*
 * Holds typed references to the views of fragment_data_device, whose root is a ScrollView. inflate
 * expands the layout and hands its root to bind. bind looks up each required child by id in a
 * fixed order: two buttons, four included cards and an update-time text. Each card is wrapped in
 * its own ItemDataCardBinding. If any lookup comes back null, control leaves the labeled block and
 * a NullPointerException naming that id is thrown. The object only keeps references and sets no
 * text or listeners.
 */
package com.norviza.collect.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norviza.collect.card.R;

/**
 * A view binding class for the layout file R.layout.fragment_data_device.
 *
 * @see FragmentDataDeviceBinding#bind(View) for a method that attempts to bind an inflated view to
 *  the layout
 * @see FragmentDataDeviceBinding#getRoot() for getting the root view in the inflated layout
 * @see FragmentDataDeviceBinding#inflate(LayoutInflater) ()
 * @see FragmentDataDeviceBinding#inflate(LayoutInflater, ViewGroup, boolean) ()
 */
public final class FragmentDataDeviceBinding implements ViewBinding {
  /**
   * Comes from the view passed to bind and is returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnDataReport;

  @NonNull
  public final Button btnDeviceList;

  /**
   * The four card fields are nested bindings over the same item layout, each found through its
   * include's id.
   */
  @NonNull
  public final ItemDataCardBinding cardDeviceMaintenance;

  @NonNull
  public final ItemDataCardBinding cardDeviceOffline;

  @NonNull
  public final ItemDataCardBinding cardDeviceOnline;

  @NonNull
  public final ItemDataCardBinding cardDeviceTotal;

  @NonNull
  public final TextView tvDeviceUpdateTime;

  /**
   * Private, so instances come only from bind.
   */
  private FragmentDataDeviceBinding(@NonNull ScrollView rootView, @NonNull Button btnDataReport,
      @NonNull Button btnDeviceList, @NonNull ItemDataCardBinding cardDeviceMaintenance,
      @NonNull ItemDataCardBinding cardDeviceOffline, @NonNull ItemDataCardBinding cardDeviceOnline,
      @NonNull ItemDataCardBinding cardDeviceTotal, @NonNull TextView tvDeviceUpdateTime) {
    this.rootView = rootView;
    this.btnDataReport = btnDataReport;
    this.btnDeviceList = btnDeviceList;
    this.cardDeviceMaintenance = cardDeviceMaintenance;
    this.cardDeviceOffline = cardDeviceOffline;
    this.cardDeviceOnline = cardDeviceOnline;
    this.cardDeviceTotal = cardDeviceTotal;
    this.tvDeviceUpdateTime = tvDeviceUpdateTime;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root is not attached, and its XML layout params are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_data_device, parent, false);
    // Passing true requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs the same way whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentDataDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this block to the error path, with id still holding the id
    // that failed.
    missingId: {
      // Lookups go in this order, so when several views are missing, only the first one in this
      // order is reported.
      id = R.id.btn_data_report;
      Button btnDataReport = ViewBindings.findChildViewById(rootView, id);
      if (btnDataReport == null) {
        break missingId;
      }

      id = R.id.btn_device_list;
      Button btnDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceList == null) {
        break missingId;
      }

      id = R.id.card_device_maintenance;
      View cardDeviceMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (cardDeviceMaintenance == null) {
        break missingId;
      }
      // The nested binding is built only after its include view has been found.
      ItemDataCardBinding binding_cardDeviceMaintenance = ItemDataCardBinding.bind(cardDeviceMaintenance);

      id = R.id.card_device_offline;
      View cardDeviceOffline = ViewBindings.findChildViewById(rootView, id);
      if (cardDeviceOffline == null) {
        break missingId;
      }
      ItemDataCardBinding binding_cardDeviceOffline = ItemDataCardBinding.bind(cardDeviceOffline);

      id = R.id.card_device_online;
      View cardDeviceOnline = ViewBindings.findChildViewById(rootView, id);
      if (cardDeviceOnline == null) {
        break missingId;
      }
      ItemDataCardBinding binding_cardDeviceOnline = ItemDataCardBinding.bind(cardDeviceOnline);

      id = R.id.card_device_total;
      View cardDeviceTotal = ViewBindings.findChildViewById(rootView, id);
      if (cardDeviceTotal == null) {
        break missingId;
      }
      ItemDataCardBinding binding_cardDeviceTotal = ItemDataCardBinding.bind(cardDeviceTotal);

      id = R.id.tv_device_update_time;
      TextView tvDeviceUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceUpdateTime == null) {
        break missingId;
      }

      // The root is cast to ScrollView; a layout with a different root type throws
      // ClassCastException here.
      return new FragmentDataDeviceBinding((ScrollView) rootView, btnDataReport, btnDeviceList,
          binding_cardDeviceMaintenance, binding_cardDeviceOffline, binding_cardDeviceOnline,
          binding_cardDeviceTotal, tvDeviceUpdateTime);
    }
    // getResourceName gives the full package:id/entry name of the missing view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
