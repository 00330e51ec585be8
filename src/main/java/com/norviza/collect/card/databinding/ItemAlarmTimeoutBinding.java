/*
 * Binds the overdue-order alarm item, a CardView holding a remind button and six text views, to
 * final public fields. inflate creates the tree under an optional parent, attaches it only when
 * asked, and then calls bind. bind looks up the seven children in declaration order and gives up
 * at the first absent one, reporting it by resource name in a NullPointerException. A returned
 * binding therefore has every field set to a view inside its root.
 */
package com.norviza.collect.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norviza.collect.card.R;

/**
 * A view binding class for the layout file R.layout.item_alarm_timeout.
 *
 * @see ItemAlarmTimeoutBinding#bind(View) for a method that attempts to bind an inflated view to
 *  the layout
 * @see ItemAlarmTimeoutBinding#getRoot() for getting the root view in the inflated layout
 * @see ItemAlarmTimeoutBinding#inflate(LayoutInflater) ()
 * @see ItemAlarmTimeoutBinding#inflate(LayoutInflater, ViewGroup, boolean) ()
 */
public final class ItemAlarmTimeoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a CardView. bind's cast fails with a ClassCastException if the
   * inflated root is any other type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnRemind;

  @NonNull
  public final TextView tvCompliance;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUserName;

  private ItemAlarmTimeoutBinding(@NonNull CardView rootView, @NonNull Button btnRemind,
      @NonNull TextView tvCompliance, @NonNull TextView tvDeviceId, @NonNull TextView tvLocation,
      @NonNull TextView tvOrderTime, @NonNull TextView tvStatus, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnRemind = btnRemind;
    this.tvCompliance = tvCompliance;
    this.tvDeviceId = tvDeviceId;
    this.tvLocation = tvLocation;
    this.tvOrderTime = tvOrderTime;
    this.tvStatus = tvStatus;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the view needs a container
    // to be added later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view. Attachment happens only through
    // addView when attachToParent is true, which is why bind receives the item root rather than
    // the parent.
    View root = inflater.inflate(R.layout.item_alarm_timeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmTimeoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each child is fetched and null-checked in turn. Breaking out skips the constructor call, and
    // id names the view that was not found. If tvCompliance is missing, for example, id is
    // R.id.tvCompliance and the later lookups never run.
    missingId: {
      id = R.id.btnRemind;
      Button btnRemind = ViewBindings.findChildViewById(rootView, id);
      if (btnRemind == null) {
        break missingId;
      }

      id = R.id.tvCompliance;
      TextView tvCompliance = ViewBindings.findChildViewById(rootView, id);
      if (tvCompliance == null) {
        break missingId;
      }

      id = R.id.tvDeviceId;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvOrderTime;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // All seven lookups succeeded here, so every argument is non-null.
      return new ItemAlarmTimeoutBinding((CardView) rootView, btnRemind, tvCompliance, tvDeviceId,
          tvLocation, tvOrderTime, tvStatus, tvUserName);
    }
    // getResourceName maps the numeric id back to its declared name, so the exception reads as the
    // missing view's id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
