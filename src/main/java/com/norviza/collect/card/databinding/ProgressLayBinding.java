/*
 * Wraps the progress_lay layout: a LinearLayout root containing a NumberProgressBar from the
 * daimajia library. inflate builds the tree and calls bind, which looks up the single required
 * bar.
 */
package com.norviza.collect.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.norviza.collect.card.R;

public final class ProgressLayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberProgressBar progressbar;

  private ProgressLayBinding(@NonNull LinearLayout rootView,
      @NonNull NumberProgressBar progressbar) {
    this.rootView = rootView;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but attaching later applies the parent's layout parameters while keeping
    // the returned view the inflated root, which bind expects.
    View root = inflater.inflate(R.layout.progress_lay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id = R.id.progressbar;
    // With only one required child, a plain null check replaces the labeled block used when there
    // are several lookups. A missing bar throws with its resource name.
    NumberProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
    if (progressbar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ProgressLayBinding((LinearLayout) rootView, progressbar);
  }
}
