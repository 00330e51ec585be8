/*
 * Wraps the inflated fragment_data_outlet layout. Its LinearLayout root holds a manage button, a
 * DonutView chart, six legend rows, six per-category count labels, an update-time label and a
 * total-count label, each exposed as a final field. Callers either use inflate, which inflates the
 * layout and hands the root to bind, or call bind directly on a root they inflated themselves.
 * bind resolves every child by id in a fixed order and builds the instance only when all of them
 * are present, so a constructed binding never has a null public field.
 */
package com.norviza.collect.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norviza.collect.card.R;
import com.norviza.collect.card.ui.widget.DonutView;

/**
 * A view binding class for the layout file R.layout.fragment_data_outlet.
 *
 * @see FragmentDataOutletBinding#bind(View) for a method that attempts to bind an inflated view to
 *  the layout
 * @see FragmentDataOutletBinding#getRoot() for getting the root view in the inflated layout
 * @see FragmentDataOutletBinding#inflate(LayoutInflater) ()
 * @see FragmentDataOutletBinding#inflate(LayoutInflater, ViewGroup, boolean) ()
 */
public final class FragmentDataOutletBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the passed view to LinearLayout, so the
   * layout's root must be of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOutletManage;

  @NonNull
  public final DonutView chartOutlet;

  /**
   * Legend rows are held as nested bindings rather than raw views, so callers work with each row
   * through its ItemChartLegendBinding.
   */
  @NonNull
  public final ItemChartLegendBinding legendEntertainment;

  @NonNull
  public final ItemChartLegendBinding legendHotel;

  @NonNull
  public final ItemChartLegendBinding legendOffice;

  @NonNull
  public final ItemChartLegendBinding legendOther;

  @NonNull
  public final ItemChartLegendBinding legendRestaurant;

  @NonNull
  public final ItemChartLegendBinding legendShopping;

  @NonNull
  public final TextView tvCountEnt;

  @NonNull
  public final TextView tvCountHotel;

  @NonNull
  public final TextView tvCountOffice;

  @NonNull
  public final TextView tvCountOther;

  @NonNull
  public final TextView tvCountRest;

  @NonNull
  public final TextView tvCountShop;

  @NonNull
  public final TextView tvOutletUpdateTime;

  @NonNull
  public final TextView tvTotalCount;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   */
  private FragmentDataOutletBinding(@NonNull LinearLayout rootView, @NonNull Button btnOutletManage,
      @NonNull DonutView chartOutlet, @NonNull ItemChartLegendBinding legendEntertainment,
      @NonNull ItemChartLegendBinding legendHotel, @NonNull ItemChartLegendBinding legendOffice,
      @NonNull ItemChartLegendBinding legendOther, @NonNull ItemChartLegendBinding legendRestaurant,
      @NonNull ItemChartLegendBinding legendShopping, @NonNull TextView tvCountEnt,
      @NonNull TextView tvCountHotel, @NonNull TextView tvCountOffice, @NonNull TextView tvCountOther,
      @NonNull TextView tvCountRest, @NonNull TextView tvCountShop,
      @NonNull TextView tvOutletUpdateTime, @NonNull TextView tvTotalCount) {
    this.rootView = rootView;
    this.btnOutletManage = btnOutletManage;
    this.chartOutlet = chartOutlet;
    this.legendEntertainment = legendEntertainment;
    this.legendHotel = legendHotel;
    this.legendOffice = legendOffice;
    this.legendOther = legendOther;
    this.legendRestaurant = legendRestaurant;
    this.legendShopping = legendShopping;
    this.tvCountEnt = tvCountEnt;
    this.tvCountHotel = tvCountHotel;
    this.tvCountOffice = tvCountOffice;
    this.tvCountOther = tvCountOther;
    this.tvCountRest = tvCountRest;
    this.tvCountShop = tvCountShop;
    this.tvOutletUpdateTime = tvOutletUpdateTime;
    this.tvTotalCount = tvTotalCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentDataOutletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataOutletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // from parent without adding it. Attaching separately means bind always gets the inflated
    // root; with attachToRoot true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_data_outlet, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from fragment_data_outlet, whether or not it came through inflate,
   * and fails with a NullPointerException naming the first absent id.
   */
  @NonNull
  public static FragmentDataOutletBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    // Breaking out of this labeled block skips the return and leaves id holding the id just tried.
    // For example, if tv_count_hotel is absent, the lookups for office, other, rest, shop and the
    // two remaining labels never run, and the message names tv_count_hotel.
    missingId: {
      id = R.id.btn_outlet_manage;
      // findChildViewById searches the descendants of rootView and returns null when no view
      // carries the id.
      Button btnOutletManage = ViewBindings.findChildViewById(rootView, id);
      if (btnOutletManage == null) {
        break missingId;
      }

      id = R.id.chart_outlet;
      DonutView chartOutlet = ViewBindings.findChildViewById(rootView, id);
      if (chartOutlet == null) {
        break missingId;
      }

      id = R.id.legend_entertainment;
      View legendEntertainment = ViewBindings.findChildViewById(rootView, id);
      if (legendEntertainment == null) {
        break missingId;
      }
      // The nested binding is created as soon as its row is found; if a later lookup fails, the
      // bindings made so far are discarded along with the exception.
      ItemChartLegendBinding binding_legendEntertainment = ItemChartLegendBinding.bind(legendEntertainment);

      id = R.id.legend_hotel;
      View legendHotel = ViewBindings.findChildViewById(rootView, id);
      if (legendHotel == null) {
        break missingId;
      }
      ItemChartLegendBinding binding_legendHotel = ItemChartLegendBinding.bind(legendHotel);

      id = R.id.legend_office;
      View legendOffice = ViewBindings.findChildViewById(rootView, id);
      if (legendOffice == null) {
        break missingId;
      }
      ItemChartLegendBinding binding_legendOffice = ItemChartLegendBinding.bind(legendOffice);

      id = R.id.legend_other;
      View legendOther = ViewBindings.findChildViewById(rootView, id);
      if (legendOther == null) {
        break missingId;
      }
      ItemChartLegendBinding binding_legendOther = ItemChartLegendBinding.bind(legendOther);

      id = R.id.legend_restaurant;
      View legendRestaurant = ViewBindings.findChildViewById(rootView, id);
      if (legendRestaurant == null) {
        break missingId;
      }
      ItemChartLegendBinding binding_legendRestaurant = ItemChartLegendBinding.bind(legendRestaurant);

      id = R.id.legend_shopping;
      View legendShopping = ViewBindings.findChildViewById(rootView, id);
      if (legendShopping == null) {
        break missingId;
      }
      ItemChartLegendBinding binding_legendShopping = ItemChartLegendBinding.bind(legendShopping);

      id = R.id.tv_count_ent;
      TextView tvCountEnt = ViewBindings.findChildViewById(rootView, id);
      if (tvCountEnt == null) {
        break missingId;
      }

      id = R.id.tv_count_hotel;
      TextView tvCountHotel = ViewBindings.findChildViewById(rootView, id);
      if (tvCountHotel == null) {
        break missingId;
      }

      id = R.id.tv_count_office;
      TextView tvCountOffice = ViewBindings.findChildViewById(rootView, id);
      if (tvCountOffice == null) {
        break missingId;
      }

      id = R.id.tv_count_other;
      TextView tvCountOther = ViewBindings.findChildViewById(rootView, id);
      if (tvCountOther == null) {
        break missingId;
      }

      id = R.id.tv_count_rest;
      TextView tvCountRest = ViewBindings.findChildViewById(rootView, id);
      if (tvCountRest == null) {
        break missingId;
      }

      id = R.id.tv_count_shop;
      TextView tvCountShop = ViewBindings.findChildViewById(rootView, id);
      if (tvCountShop == null) {
        break missingId;
      }

      id = R.id.tv_outlet_update_time;
      TextView tvOutletUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOutletUpdateTime == null) {
        break missingId;
      }

      id = R.id.tv_total_count;
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentDataOutletBinding((LinearLayout) rootView, btnOutletManage, chartOutlet,
          binding_legendEntertainment, binding_legendHotel, binding_legendOffice,
          binding_legendOther, binding_legendRestaurant, binding_legendShopping, tvCountEnt,
          tvCountHotel, tvCountOffice, tvCountOther, tvCountRest, tvCountShop, tvOutletUpdateTime,
          tvTotalCount);
    }
    // Converts the numeric ID into its resource name, e.g.
    // "com.norviza.collect.card:id/tv_total_count", so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means inflate also fails, so a partly filled binding never escapes to a
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
