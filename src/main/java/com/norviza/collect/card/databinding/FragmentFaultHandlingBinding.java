/*
 * Binds the fault handling screen layout to typed view references. inflate expands
 * R.layout.fragment_fault_handling and passes the root to bind. bind looks up six child views by
 * id and hands them, with the root ConstraintLayout, to the private constructor; getRoot then
 * returns that root. The first id bind cannot find ends the lookups with an exception, so a
 * returned binding has every field set.
 */
package com.norviza.collect.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norviza.collect.card.R;

public final class FragmentFaultHandlingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnOneKeyRepair;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Reached only from bind, after all six lookups have returned non-null views.
   */
  private FragmentFaultHandlingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull MaterialButton btnOneKeyRepair,
      @NonNull ConstraintLayout headerLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnOneKeyRepair = btnOneKeyRepair;
    this.headerLayout = headerLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaultHandlingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root carries no container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaultHandlingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to parent afterwards when asked, so bind always sees
    // the layout's own root rather than the parent. parent must be non-null whenever
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_fault_handling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaultHandlingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks out to the code after this block, which reports whatever id was
    // stored last.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnOneKeyRepair;
      MaterialButton btnOneKeyRepair = ViewBindings.findChildViewById(rootView, id);
      if (btnOneKeyRepair == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root passed to bind has to be a ConstraintLayout, or this cast throws
      // ClassCastException even though every child lookup succeeded.
      return new FragmentFaultHandlingBinding((ConstraintLayout) rootView, btnBack,
          btnOneKeyRepair, headerLayout, progressBar, recyclerView, swipeRefreshLayout);
    }
    // Example: if the layout lacks swipeRefreshLayout, the first five lookups succeed and id holds
    // R.id.swipeRefreshLayout at the break. The message then ends with that id's full resource
    // name. An id that cannot be resolved makes getResourceName throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
