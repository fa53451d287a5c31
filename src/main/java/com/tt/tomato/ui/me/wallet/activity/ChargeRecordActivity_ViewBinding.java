/*
 * Connects ChargeRecordActivity's refresh layout, record list and back-button handler to views
 * found under a given root view, and undoes that on unbind. All three views are looked up as
 * required views, so a missing id fails while the binding is being built.
 */
package com.tt.tomato.ui.me.wallet.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class ChargeRecordActivity_ViewBinding implements Unbinder {
  private ChargeRecordActivity target;

  private View backImgView;

  @UiThread
  public ChargeRecordActivity_ViewBinding(final ChargeRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.charge_record_sl_refresh, "field 'mRefreshSl'", SwipeRefreshLayout.class);
    target.chargeRecordRv = Utils.findRequiredViewAsType(source, R.id.charge_record_rv_record, "field 'chargeRecordRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onBackClick'");
    backImgView = view;
    // Clicks are debounced before they reach onBackClick, so close repeated taps do not each call
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeRecordActivity target = this.target;
    // target is cleared on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshSl = null;
    target.chargeRecordRv = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
