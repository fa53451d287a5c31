/*
 * Connects GameCenterActivity to its layout. The constructor puts the refresh layout and the game
 * list into the activity's fields and routes back-button clicks to onBackClick through a
 * debouncing listener. unbind clears the fields and the listener, and it throws if called a second
 * time.
 */
package com.tt.tomato.ui.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class GameCenterActivity_ViewBinding implements Unbinder {
  private GameCenterActivity target;

  /**
   * Held so unbind can detach the click listener after the target reference is dropped.
   */
  private View backView;

  @UiThread
  public GameCenterActivity_ViewBinding(final GameCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mRefreshSrl = Utils.findRequiredViewAsType(source, R.id.game_center_srl_refresh, "field 'mRefreshSrl'", SwipeRefreshLayout.class);
    target.mGameRv = Utils.findRequiredViewAsType(source, R.id.game_center_rv_game, "field 'mGameRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.game_center_iv_back, "method 'onBackClick'");
    backView = view;
    // The debouncing listener drops a click that follows another too closely, so a fast double tap
    // calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameCenterActivity target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here instead of
    // clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshSrl = null;
    target.mGameRv = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
