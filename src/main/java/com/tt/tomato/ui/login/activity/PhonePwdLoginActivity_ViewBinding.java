/*
 * Connects PhonePwdLoginActivity's seven annotated view fields and its onClick handler to views
 * found under a given root. The constructor resolves each id and assigns the fields. Five
 * clickable views get a DebouncingOnClickListener that forwards to target.onClick: the
 * show-password checkbox, login button, back, forgot-password and SMS-login. Each of those five
 * views is kept here for unbind. unbind nulls the fields and detaches the five listeners; since
 * target doubles as the bound flag, a second call throws IllegalStateException.
 */
package com.tt.tomato.ui.login.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class PhonePwdLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings were cleared.
   */
  private PhonePwdLoginActivity target;

  /**
   * The five views below are kept so unbind can remove their listeners; back, forget and SMS-login
   * have no field on the activity.
   */
  private View showPwdCbView;

  private View backIvView;

  private View loginTvView;

  private View forgetTvView;

  private View smsLoginTvView;

  @UiThread
  public PhonePwdLoginActivity_ViewBinding(final PhonePwdLoginActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one step; a missing id or wrong type
    // makes the lookup throw at bind time.
    target.mCountryIv = Utils.findRequiredViewAsType(source, R.id.phone_pwd_login_iv_country, "field 'mCountryIv'", AppCompatImageView.class);
    target.mCountryTv = Utils.findRequiredViewAsType(source, R.id.phone_pwd_login_tv_country, "field 'mCountryTv'", AppCompatTextView.class);
    target.mCountryCodeTv = Utils.findRequiredViewAsType(source, R.id.phone_pwd_login_tv_country_code, "field 'mCountryCodeTv'", AppCompatTextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_pwd_login_tv_phone, "field 'mPhoneTv'", AppCompatTextView.class);
    target.mPwdEdt = Utils.findRequiredViewAsType(source, R.id.phone_pwd_login_edt_pwd, "field 'mPwdEdt'", AppCompatEditText.class);
    // The checkbox is both a field and a click source, so it is found once, cast, and then given a
    // listener.
    view = Utils.findRequiredView(source, R.id.phone_pwd_login_cb_show_pwd, "field 'mShowPwdCb' and method 'onClick'");
    target.mShowPwdCb = Utils.castView(view, R.id.phone_pwd_login_cb_show_pwd, "field 'mShowPwdCb'", AppCompatCheckBox.class);
    showPwdCbView = view;
    // After one click, further debounced clicks are ignored until the main thread re-enables them,
    // so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_pwd_login_tv_login, "field 'mLoginTv' and method 'onClick'");
    target.mLoginTv = Utils.castView(view, R.id.phone_pwd_login_tv_login, "field 'mLoginTv'", AppCompatTextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_pwd_login_iv_back, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_pwd_login_tv_forget, "method 'onClick'");
    forgetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_pwd_login_tv_sms_login, "method 'onClick'");
    smsLoginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled.
    PhonePwdLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountryIv = null;
    target.mCountryTv = null;
    target.mCountryCodeTv = null;
    target.mPhoneTv = null;
    target.mPwdEdt = null;
    target.mShowPwdCb = null;
    target.mLoginTv = null;

    // Detaching drops each listener's reference to the activity, so the views no longer keep it
    // reachable.
    showPwdCbView.setOnClickListener(null);
    showPwdCbView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    forgetTvView.setOnClickListener(null);
    forgetTvView = null;
    smsLoginTvView.setOnClickListener(null);
    smsLoginTvView = null;
  }
}
