/*
 * Binds the passphrase input and the OK text to the fragment's fields and routes OK, report and
 * cancel clicks to its single onclick method through debounced listeners. unbind nulls both
 * fields, detaches the three listeners and throws if called again.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.NumView;

public class PwdRequireDialog_ViewBinding implements Unbinder {
  private PwdRequireDialog target;

  private View okView;

  private View reportView;

  private View cancelView;

  @UiThread
  public PwdRequireDialog_ViewBinding(final PwdRequireDialog target, View source) {
    this.target = target;

    View view;
    // The input has no listener, so it is cast and assigned in one step and not kept locally.
    target.mPwdVv = Utils.findRequiredViewAsType(source, R.id.live_pwd_vv_pwd, "field 'mPwdVv'", NumView.class);
    view = Utils.findRequiredView(source, R.id.live_pwd_tv_ok, "field 'mOKTv' and method 'onclick'");
    target.mOKTv = Utils.castView(view, R.id.live_pwd_tv_ok, "field 'mOKTv'", AppCompatTextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Report and cancel have no field on the fragment, so only the binding holds them, which is
    // why they are kept here for unbind.
    view = Utils.findRequiredView(source, R.id.live_pwd_tv_report, "method 'onclick'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_pwd_iv_cancel, "method 'onclick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is cleared so the fragment's fields can still be nulled;
    // a null here means unbind already ran.
    PwdRequireDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPwdVv = null;
    target.mOKTv = null;

    okView.setOnClickListener(null);
    okView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
