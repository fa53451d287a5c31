/*
 * Binds BindPhoneSuccessActivity's tip text to its tvTip field and sends clicks on the back view
 * and the action text to onViewClicked, which tells them apart by view id. unbind() nulls the
 * field, detaches both listeners and can run only once.
 */
package com.tt.tomato.ui.me.bindphone;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class BindPhoneSuccessActivity_ViewBinding implements Unbinder {
  private BindPhoneSuccessActivity target;

  private View ivBackView;

  private View tvActionView;

  @UiThread
  public BindPhoneSuccessActivity_ViewBinding(BindPhoneSuccessActivity activity, View source) {
    this.target = activity;

    View view;
    activity.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", AppCompatTextView.class);
    // Only a click handler is bound here, with no field on the activity, so the view is kept in
    // ivBackView just so unbind() can clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'onViewClicked'");
    tvActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    BindPhoneSuccessActivity target = this.target;
    // target is copied and then nulled first, so a repeated unbind() throws this exception rather
    // than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvActionView.setOnClickListener(null);
    tvActionView = null;
  }
}
