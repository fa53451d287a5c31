/*
 * Binds and clears the game panel's RecyclerView field for ButterKnife, finding it by id in the
 * inflated layout and setting it back to null on unbind.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class GamePanelDialog_ViewBinding implements Unbinder {
  private GamePanelDialog target;

  @UiThread
  public GamePanelDialog_ViewBinding(GamePanelDialog target, View source) {
    this.target = target;

    target.mGameRv = Utils.findRequiredViewAsType(source, R.id.game_panel_rv_game, "field 'mGameRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GamePanelDialog target = this.target;
    // Clearing the target before the field makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameRv = null;
  }
}
