/*
 * Assigns StoreItemFragment's refresh layout and item list from views found under the given root
 * view, and sets both fields back to null on unbind. Each binding may be unbound only once; a
 * second call throws, because the target reference is already null.
 */
package com.tt.tomato.ui.me.store;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class StoreItemFragment_ViewBinding implements Unbinder {
  private StoreItemFragment target;

  @UiThread
  public StoreItemFragment_ViewBinding(StoreItemFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the fragment's layout must contain both ids.
    target.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.store_item_sl_refresh, "field 'mRefreshSl'", SwipeRefreshLayout.class);
    target.mItemRv = Utils.findRequiredViewAsType(source, R.id.store_item_rv_item, "field 'mItemRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreItemFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshSl = null;
    target.mItemRv = null;
  }
}
