/*
 * Wraps the activity_game_room layout in a binding that exposes a text view used as a create
 * button, a swipe-refresh container, a list and the toolbar. inflate() inflates without attaching,
 * optionally adds the view to the parent, and then hands it to bind(). bind() resolves each id in
 * turn, and the constructor only stores the four found views along with the root.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.toolbar.CommonToolBarView;

/**
 * Game - room activity binding.
 * @see com.tt.tomato.R.layout#activity_game_room game room layout file
 */
public final class ActivityGameRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCreate;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final CommonToolBarView toolBarView;

  private ActivityGameRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnCreate, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rvMain, @NonNull CommonToolBarView toolBarView) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.refreshLayout = refreshLayout;
    this.rvMain = rvMain;
    this.toolBarView = toolBarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_game_room, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameRoomBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out of this block with id left at the failed lookup, so the
    // constructor is skipped.
    missingId: {
      id = R.id.btn_create;
      AppCompatTextView btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_main;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      // In this layout the toolbar id is toolBarView rather than tool_bar_view, so renaming the id
      // in the XML must be matched here.
      id = R.id.toolBarView;
      CommonToolBarView toolBarView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, after every lookup has succeeded.
      return new ActivityGameRoomBinding((ConstraintLayout) rootView, btnCreate, refreshLayout,
          rvMain, toolBarView);
    }
    // Turns the id that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
