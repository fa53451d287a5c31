/*
 * Binds BoundActivity's phone-number text to its tvPhoneNumber field and connects three click
 * targets to its onViewClicked method. Those targets are the back view, change-number and
 * change-password. The clicked views are held only so that unbind() can detach their listeners
 * again. unbind() can run once; a second call throws.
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

public class BoundActivity_ViewBinding implements Unbinder {
  private BoundActivity target;

  private View ivBackView;

  private View tvChangePhoneNumberView;

  private View tvChangePwdView;

  @UiThread
  public BoundActivity_ViewBinding(BoundActivity activity, View source) {
    this.target = activity;

    View view;
    // Throws if the layout has no view with this id or if the view is not an AppCompatTextView, so
    // a layout mismatch fails when the screen opens rather than on first use.
    activity.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    // Each of the three click views gets its own debouncing listener, but all of them call the
    // same onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_change_phone_number, "method 'onViewClicked'");
    tvChangePhoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_pwd, "method 'onViewClicked'");
    tvChangePwdView = view;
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
    // target is copied and then set to null before the fields are cleared, so any second call
    // fails at the null check.
    BoundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneNumber = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners; the held views are then nulled as well.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvChangePhoneNumberView.setOnClickListener(null);
    tvChangePhoneNumberView = null;
    tvChangePwdView.setOnClickListener(null);
    tvChangePwdView = null;
  }
}
