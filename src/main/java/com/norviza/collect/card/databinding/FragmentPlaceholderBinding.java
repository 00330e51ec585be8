/*
 * Wraps the placeholder layout, whose root must be a FrameLayout, and exposes its single text
 * view. inflate builds the tree from R.layout.fragment_placeholder, and bind checks that
 * text_placeholder exists before constructing the binding.
 */
package com.norviza.collect.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norviza.collect.card.R;

public final class FragmentPlaceholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textPlaceholder;

  private FragmentPlaceholderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textPlaceholder) {
    this.rootView = rootView;
    this.textPlaceholder = textPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's root, not the parent, is returned and bound. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break here can only mean text_placeholder is absent below the root, and
    // the exception names it.
    missingId: {
      id = R.id.text_placeholder;
      TextView textPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (textPlaceholder == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new FragmentPlaceholderBinding((FrameLayout) rootView, textPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
