/*
 * Wraps the activity_game_task layout in a binding that holds typed references to its scroll view,
 * refresh container, list, toolbar, level and king-task panels, and several custom-font text
 * views. The one-argument inflate() calls the three-argument form, which inflates without
 * attaching, may add the view to a parent, and then calls bind(). bind() looks up each id below
 * the root in field order, and the first one missing ends the search with an exception. The fields
 * are final and set once in the private constructor.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.textview.NoirProBoldTextView;
import com.tt.tomato.ui.widget.textview.RobotoBoldTextView;
import com.tt.tomato.ui.widget.textview.RobotoCondensedTextView;
import com.tt.tomato.ui.widget.toolbar.CommonToolBarView;

/**
 * Game - task activity binding.
 * @see com.tt.tomato.R.layout#activity_game_task game task layout file
 */
public final class ActivityGameTaskBinding implements ViewBinding {
  /**
   * The layout's top-level view; it must be a ConstraintLayout or the cast in bind() fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView _ivPointBg;

  @NonNull
  public final NoirProBoldTextView _tvKingTask;

  @NonNull
  public final ConstraintLayout clKingTask;

  @NonNull
  public final ConstraintLayout clLevel;

  @NonNull
  public final AppCompatImageView ivLevel;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final NestedScrollView svMain;

  @NonNull
  public final CommonToolBarView toolBarView;

  @NonNull
  public final RobotoBoldTextView tvKingTaskCount;

  @NonNull
  public final RobotoCondensedTextView tvLevel;

  @NonNull
  public final RobotoCondensedTextView tvPoints;

  /**
   * Only bind() calls this, after every lookup has returned a view, so no argument is null.
   */
  private ActivityGameTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView _ivPointBg, @NonNull NoirProBoldTextView _tvKingTask,
      @NonNull ConstraintLayout clKingTask, @NonNull ConstraintLayout clLevel,
      @NonNull AppCompatImageView ivLevel, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rvMain, @NonNull NestedScrollView svMain,
      @NonNull CommonToolBarView toolBarView, @NonNull RobotoBoldTextView tvKingTaskCount,
      @NonNull RobotoCondensedTextView tvLevel, @NonNull RobotoCondensedTextView tvPoints) {
    this.rootView = rootView;
    this._ivPointBg = _ivPointBg;
    this._tvKingTask = _tvKingTask;
    this.clKingTask = clKingTask;
    this.clLevel = clLevel;
    this.ivLevel = ivLevel;
    this.refreshLayout = refreshLayout;
    this.rvMain = rvMain;
    this.svMain = svMain;
    this.toolBarView = toolBarView;
    this.tvKingTaskCount = tvKingTaskCount;
    this.tvLevel = tvLevel;
    this.tvPoints = tvPoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it shapes the root's layout params even if attachToParent is false; a
   * true flag with a null parent fails at addView.
   */
  @NonNull
  public static ActivityGameTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call always passes false for attachment, so the inflated root itself is returned
    // and bound whether or not it is then added to parent.
    View root = inflater.inflate(R.layout.activity_game_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameTaskBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the failure path can report which view was absent.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the exception.
    // With twelve lookups in a fixed order, the error always names the earliest missing one; if
    // cl_level and sv_main are both absent, cl_level is reported.
    missingId: {
      id = R.id._iv_point_bg;
      AppCompatImageView _ivPointBg = ViewBindings.findChildViewById(rootView, id);
      if (_ivPointBg == null) {
        break missingId;
      }

      id = R.id._tv_king_task;
      NoirProBoldTextView _tvKingTask = ViewBindings.findChildViewById(rootView, id);
      if (_tvKingTask == null) {
        break missingId;
      }

      id = R.id.cl_king_task;
      ConstraintLayout clKingTask = ViewBindings.findChildViewById(rootView, id);
      if (clKingTask == null) {
        break missingId;
      }

      id = R.id.cl_level;
      ConstraintLayout clLevel = ViewBindings.findChildViewById(rootView, id);
      if (clLevel == null) {
        break missingId;
      }

      id = R.id.iv_level;
      AppCompatImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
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

      id = R.id.sv_main;
      NestedScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      id = R.id.tool_bar_view;
      CommonToolBarView toolBarView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarView == null) {
        break missingId;
      }

      id = R.id.tv_king_task_count;
      RobotoBoldTextView tvKingTaskCount = ViewBindings.findChildViewById(rootView, id);
      if (tvKingTaskCount == null) {
        break missingId;
      }

      // The view with id tv_level is cast to RobotoCondensedTextView, so declaring a different
      // view class for it in the XML throws ClassCastException here.
      id = R.id.tv_level;
      RobotoCondensedTextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_points;
      RobotoCondensedTextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once every lookup has passed.
      return new ActivityGameTaskBinding((ConstraintLayout) rootView, _ivPointBg, _tvKingTask,
          clKingTask, clLevel, ivLevel, refreshLayout, rvMain, svMain, toolBarView,
          tvKingTaskCount, tvLevel, tvPoints);
    }
    // getResourceName turns the numeric id into its resource name, so the NullPointerException
    // message names the view by its resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
