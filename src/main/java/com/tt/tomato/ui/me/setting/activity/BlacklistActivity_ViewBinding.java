/*
 * Assigns BlacklistActivity's list and refresh-layout fields from the root view and wires a
 * debounced listener on the back button to onBackClick; unbind clears them, once.
 */
package com.tt.tomato.ui.me.setting.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class BlacklistActivity_ViewBinding implements Unbinder {
  private BlacklistActivity target;

  private View backView;

  @UiThread
  public BlacklistActivity_ViewBinding(final BlacklistActivity target, View source) {
    this.target = target;

    View view;
    // Throws if either id is missing or the view found has another type.
    target.blacklistRv = Utils.findRequiredViewAsType(source, R.id.blacklist_rv, "field 'blacklistRv'", RecyclerView.class);
    target.blacklistRefresh = Utils.findRequiredViewAsType(source, R.id.blacklist_refresh, "field 'blacklistRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onBackClick takes no argument, so the clicked view is not passed on.
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlacklistActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blacklistRv = null;
    target.blacklistRefresh = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
