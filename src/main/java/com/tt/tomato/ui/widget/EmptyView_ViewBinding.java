/*
 * Binds EmptyView's two view fields by id from the inflated source view, and nulls them again on
 * unbind. A lookup throws if its id is missing or the view found has another type.
 */
package com.tt.tomato.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class EmptyView_ViewBinding implements Unbinder {
  private EmptyView target;

  @UiThread
  public EmptyView_ViewBinding(EmptyView target, View source) {
    this.target = target;

    target.mLlTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'mLlTips'", LinearLayoutCompat.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.empty_tv_tips, "field 'mTipsTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyView target = this.target;
    // The target reference is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTips = null;
    target.mTipsTv = null;
  }
}
