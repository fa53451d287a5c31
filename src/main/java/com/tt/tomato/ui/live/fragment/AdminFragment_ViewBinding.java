/*
 * Connects AdminFragment to its layout. The constructor finds the refresh layout and the recycler
 * view in source by id, requiring each one to exist with the expected type, and stores them in the
 * fragment's fields. unbind sets those fields back to null.
 */
package com.tt.tomato.ui.live.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class AdminFragment_ViewBinding implements Unbinder {
  private AdminFragment target;

  @UiThread
  public AdminFragment_ViewBinding(AdminFragment target, View source) {
    this.target = target;

    target.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.admin_sl_refresh, "field 'mRefreshSl'", SwipeRefreshLayout.class);
    target.mAdminRv = Utils.findRequiredViewAsType(source, R.id.admin_rv_admin, "field 'mAdminRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of unbinding again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshSl = null;
    target.mAdminRv = null;
  }
}
