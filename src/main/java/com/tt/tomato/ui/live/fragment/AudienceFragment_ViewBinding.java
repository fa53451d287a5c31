/*
 * Binds the audience list fragment's swipe-refresh layout and recycler view from an inflated view,
 * and clears both on unbind. The constructor looks each view up by id and fails if it is missing
 * or of the wrong type.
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

public class AudienceFragment_ViewBinding implements Unbinder {
  private AudienceFragment target;

  @UiThread
  public AudienceFragment_ViewBinding(AudienceFragment target, View source) {
    this.target = target;

    target.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.audience_sl_refresh, "field 'mRefreshSl'", SwipeRefreshLayout.class);
    target.mAudienceRv = Utils.findRequiredViewAsType(source, R.id.audience_rv_audience, "field 'mAudienceRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudienceFragment target = this.target;
    // Unbind may run only once. The first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshSl = null;
    target.mAudienceRv = null;
  }
}
