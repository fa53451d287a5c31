/*
 * Binds the fragment's RecyclerView and SwipeRefreshLayout fields from its layout by id and clears
 * both fields on unbind, which BaseContactFragment calls from onDestroyView. Binding throws if
 * either id is missing or holds another view type.
 */
package com.tt.tomato.ui.me.info.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class BaseContactFragment_ViewBinding implements Unbinder {
  private BaseContactFragment target;

  @UiThread
  public BaseContactFragment_ViewBinding(BaseContactFragment target, View source) {
    this.target = target;

    target.contactRv = Utils.findRequiredViewAsType(source, R.id.blacklist_rv, "field 'contactRv'", RecyclerView.class);
    target.contactRefresh = Utils.findRequiredViewAsType(source, R.id.blacklist_refresh, "field 'contactRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseContactFragment target = this.target;
    // A second unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactRv = null;
    target.contactRefresh = null;
  }
}
