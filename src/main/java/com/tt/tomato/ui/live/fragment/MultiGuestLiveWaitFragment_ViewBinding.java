/*
 * Assigns the fragment's refresh layout and guest list from views found by id under the given
 * root, and unbind sets both fields back to null. Each of the two views must exist and be of the
 * stated type. The first unbind clears target, so a second call throws.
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

public class MultiGuestLiveWaitFragment_ViewBinding implements Unbinder {
  private MultiGuestLiveWaitFragment target;

  @UiThread
  public MultiGuestLiveWaitFragment_ViewBinding(MultiGuestLiveWaitFragment target, View source) {
    this.target = target;

    // Fails at bind time if the view is missing or is not of the stated type.
    target.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.multi_guestlive_wait_sl_refresh, "field 'mRefreshSl'", SwipeRefreshLayout.class);
    target.mGuestRv = Utils.findRequiredViewAsType(source, R.id.multi_guestlive_wait_rv_guest, "field 'mGuestRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiGuestLiveWaitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshSl = null;
    target.mGuestRv = null;
  }
}
