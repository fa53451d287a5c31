/*
 * Binds the activity_team_data layout. inflate builds the tree and passes its root to bind. bind
 * finds six required children by id and hands them to the private constructor, which keeps them in
 * final fields. The first missing id stops binding with a NullPointerException that carries the
 * id's resource name.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.toolbar.CommonToolBarView;

public final class ActivityTeamDataBinding implements ViewBinding {
  /**
   * The layout root. bind casts whatever root it receives to ConstraintLayout, so another root
   * type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id._iv_bg; the field name drops the leading underscore.
   */
  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final CommonToolBarView toolBarView;

  private ActivityTeamDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatEditText etSearch,
      @NonNull AppCompatImageView ivClear, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rvMain, @NonNull CommonToolBarView toolBarView) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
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
  public static ActivityTeamDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand afterwards, so bind gets the layout's
    // root rather than parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_team_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamDataBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this block when nothing is found. For example, if et_search is
    // absent, id stays R.id.et_search, the remaining lookups are skipped, and that name goes into
    // the exception.
    missingId: {
      id = R.id._iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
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

      id = R.id.tool_bar_view;
      CommonToolBarView toolBarView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarView == null) {
        break missingId;
      }

      // Reached only after all six lookups returned a view.
      return new ActivityTeamDataBinding((ConstraintLayout) rootView, ivBg, etSearch, ivClear,
          refreshLayout, rvMain, toolBarView);
    }
    // Only a break reaches this point, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
