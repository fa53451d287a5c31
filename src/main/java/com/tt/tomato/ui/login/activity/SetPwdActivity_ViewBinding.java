/*
 * Wires SetPwdActivity's annotated fields and its onClick handler to the views in the activity's
 * layout, and removes them again on unbind. The constructor looks up each view by id and casts it
 * to the field's type. It then sets a click listener on the three clickable views, each forwarding
 * to target.onClick. unbind reverses all of this exactly once.
 */
package com.tt.tomato.ui.login.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class SetPwdActivity_ViewBinding implements Unbinder {
  private SetPwdActivity target;

  /**
   * These views are kept only so that unbind can remove the listeners set on them.
   */
  private View actionView;
  private View showPwdView;
  private View backView;

  /**
   * source is the root of the inflated layout. Each required lookup throws if the id is missing or
   * has the wrong type, and the quoted text names the field or method in the error.
   */
  @UiThread
  public SetPwdActivity_ViewBinding(SetPwdActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.set_pwd_tv_title, "field 'mTitleTv'", AppCompatTextView.class);
    target.mPwdEdt = Utils.findRequiredViewAsType(source, R.id.set_pwd_edt_pwd, "field 'mPwdEdt'", AppCompatEditText.class);
    View view;
    // The action view is both a bound field and a click target, so it is found once, cast, stored,
    // and then given its listener.
    view = Utils.findRequiredView(source, R.id.set_pwd_tv_action, "field 'mActionTv' and method 'onClick'");
    target.mActionTv = Utils.castView(view, R.id.set_pwd_tv_action, "field 'mActionTv'", AppCompatTextView.class);
    actionView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one double tap does not submit the
    // password twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_pwd_cb_show_pwd, "field 'mShowPwdCb' and method 'onClick'");
    target.mShowPwdCb = Utils.castView(view, R.id.set_pwd_cb_show_pwd, "field 'mShowPwdCb'", AppCompatCheckBox.class);
    showPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view has no field and only gets the click handler.
    view = Utils.findRequiredView(source, R.id.set_pwd_iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * target is cleared first, so a second call hits the null check and throws. Nulling the fields
   * and listeners stops the views and the activity from holding references to each other.
   */
  @Override
  @CallSuper
  public void unbind() {
    SetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mPwdEdt = null;
    target.mActionTv = null;
    target.mShowPwdCb = null;

    actionView.setOnClickListener(null);
    actionView = null;
    showPwdView.setOnClickListener(null);
    showPwdView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
