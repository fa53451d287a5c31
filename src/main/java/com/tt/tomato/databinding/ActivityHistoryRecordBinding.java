/*
 * Wraps the activity_history_record layout in a typed holder that exposes a clear icon, a swipe
 * refresh container, a recycler view and a toolbar. inflate creates the tree and delegates to
 * bind, which checks the four ids in a fixed order and fails on the first one it cannot find. The
 * constructor is private, so every instance comes from bind with all four views present.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.toolbar.CommonToolBarView;

public final class ActivityHistoryRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView clearIcon;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CommonToolBarView toolBarView;

  private ActivityHistoryRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView clearIcon, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView, @NonNull CommonToolBarView toolBarView) {
    this.rootView = rootView;
    this.clearIcon = clearIcon;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.toolBarView = toolBarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a free-standing root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens in the addView below, so
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_history_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run in the order iv_clear, refresh_layout, rv_main, toolBarView. For example, if
    // only rv_main is absent, the first two lookups succeed, the break happens with id equal to
    // R.id.rv_main, and the exception message carries the resource name of rv_main.
    missingId: {
      id = R.id.iv_clear;
      AppCompatImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_main;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This toolbar's id is toolBarView, not the tool_bar_view used by the other bindings in this
      // package.
      id = R.id.toolBarView;
      CommonToolBarView toolBarView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarView == null) {
        break missingId;
      }

      // A ClassCastException is thrown here if the layout root is not a ConstraintLayout.
      return new ActivityHistoryRecordBinding((ConstraintLayout) rootView, clearIcon, refreshLayout,
          recyclerView, toolBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
