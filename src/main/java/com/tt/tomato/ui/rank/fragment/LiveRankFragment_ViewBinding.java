/*
 * Finds LiveRankFragment's refresh layout and RecyclerView by id in the given view, stores them in
 * its fields, and clears both fields again on unbind.
 */
package com.tt.tomato.ui.rank.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class LiveRankFragment_ViewBinding implements Unbinder {
  private LiveRankFragment target;

  @UiThread
  public LiveRankFragment_ViewBinding(LiveRankFragment target, View source) {
    this.target = target;

    target.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.rank_sl_refresh, "field 'mRefreshSl'", SwipeRefreshLayout.class);
    target.mRankRv = Utils.findRequiredViewAsType(source, R.id.rank_rv_rank, "field 'mRankRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRankFragment target = this.target;
    // A second unbind throws IllegalStateException, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshSl = null;
    target.mRankRv = null;
  }
}
