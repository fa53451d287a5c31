/*
 * Connects SignUpActivity's annotated fields and its onClick handler to the views in the sign-up
 * layout, and detaches them on unbind. The constructor finds each view by id, casts it to the
 * field's type and assigns it. Three views also get a listener that passes clicks to
 * target.onClick. unbind clears the fields and listeners once and throws on any later call.
 */
package com.tt.tomato.ui.login.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  /**
   * These views are kept so unbind can remove their listeners after the target reference is gone.
   */
  private View sendSmsView;
  private View actionView;
  private View backView;

  /**
   * source is the inflated layout root. Each required lookup throws if its id is absent or has the
   * wrong type, and the quoted text names the affected field or method.
   */
  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    // These five views are display or input only, so they get fields but no listeners.
    target.mCountryIv = Utils.findRequiredViewAsType(source, R.id.sign_up_iv_country, "field 'mCountryIv'", AppCompatImageView.class);
    target.mCountryTv = Utils.findRequiredViewAsType(source, R.id.sign_up_tv_country, "field 'mCountryTv'", AppCompatTextView.class);
    target.mCountryCodeTv = Utils.findRequiredViewAsType(source, R.id.sign_up_tv_country_code, "field 'mCountryCodeTv'", AppCompatTextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.sign_up_tv_phone, "field 'mPhoneTv'", AppCompatTextView.class);
    target.mSMSCodeEdt = Utils.findRequiredViewAsType(source, R.id.sign_up_edt_sms_code, "field 'mSMSCodeEdt'", AppCompatEditText.class);
    View view;
    // The send view is both the mSendSMSTv field and a click target, so a single lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.sign_up_tv_send_sms, "field 'mSendSMSTv' and method 'onClick'");
    target.mSendSMSTv = Utils.castView(view, R.id.sign_up_tv_send_sms, "field 'mSendSMSTv'", AppCompatTextView.class);
    sendSmsView = view;
    // Debouncing drops quick repeat taps, so one double tap does not send two SMS requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_tv_action, "field 'mActionTv' and method 'onClick'");
    target.mActionTv = Utils.castView(view, R.id.sign_up_tv_action, "field 'mActionTv'", AppCompatTextView.class);
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field and only routes its click to onClick.
    view = Utils.findRequiredView(source, R.id.sign_up_iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing target before the rest makes a repeated call fail on the null check. Nulling every
   * field and listener lets the activity and its views be released independently.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountryIv = null;
    target.mCountryTv = null;
    target.mCountryCodeTv = null;
    target.mPhoneTv = null;
    target.mSMSCodeEdt = null;
    target.mSendSMSTv = null;
    target.mActionTv = null;

    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    actionView.setOnClickListener(null);
    actionView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
