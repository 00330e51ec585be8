package com.norviza.collect.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norviza.collect.card.R;

/**
 * A view binding class for the layout file R.layout.item_chart_legend.
 *
 * @see ItemChartLegendBinding#bind(View) for a method that attempts to bind an inflated view to
 *  the layout
 * @see ItemChartLegendBinding#getRoot() for getting the root view in the inflated layout
 * @see ItemChartLegendBinding#inflate(LayoutInflater) ()
 * @see ItemChartLegendBinding#inflate(LayoutInflater, ViewGroup, boolean) ()
 */
public final class ItemChartLegendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLegendLabel;

  @NonNull
  public final View viewLegendColor;

  private ItemChartLegendBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLegendLabel,
      @NonNull View viewLegendColor) {
    this.rootView = rootView;
    this.tvLegendLabel = tvLegendLabel;
    this.viewLegendColor = viewLegendColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChartLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChartLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chart_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChartLegendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.tv_legend_label;
      TextView tvLegendLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLegendLabel == null) {
        break missingId;
      }

      id = R.id.view_legend_color;
      View viewLegendColor = ViewBindings.findChildViewById(rootView, id);
      if (viewLegendColor == null) {
        break missingId;
      }

      return new ItemChartLegendBinding((LinearLayout) rootView, tvLegendLabel, viewLegendColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
