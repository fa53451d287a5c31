/*
 * Connects PhoneNumberActivity's five annotated view fields and its onClick handler to views found
 * under a given root. The constructor resolves each id, assigns the fields, and gives the country
 * text, action button and back icon a DebouncingOnClickListener that forwards to target.onClick.
 * Those three views are kept here so unbind can detach them. unbind clears the fields and
 * listeners and can run once; a second call throws IllegalStateException.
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

public class PhoneNumberActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the bindings as cleared.
   */
  private PhoneNumberActivity target;

  private View countryTvView;

  private View actionTvView;

  private View backIvView;

  @UiThread
  public PhoneNumberActivity_ViewBinding(final PhoneNumberActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes the lookup throw at bind time, so the layout and field
    // types must stay in step.
    target.mCountryIv = Utils.findRequiredViewAsType(source, R.id.phone_number_iv_country, "field 'mCountryIv'", AppCompatImageView.class);
    // This view is both a field and a click source, so it is found once, cast, and then given a
    // listener.
    view = Utils.findRequiredView(source, R.id.phone_number_tv_country, "field 'mCountryTv' and method 'onClick'");
    target.mCountryTv = Utils.castView(view, R.id.phone_number_tv_country, "field 'mCountryTv'", AppCompatTextView.class);
    countryTvView = view;
    // After one click, further debounced clicks are ignored until the main thread re-enables them,
    // so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCountryCodeTv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv_country_code, "field 'mCountryCodeTv'", AppCompatTextView.class);
    target.mPhoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_number_edt_phone, "field 'mPhoneEdt'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.phone_number_tv_action, "field 'mActionTv' and method 'onClick'");
    target.mActionTv = Utils.castView(view, R.id.phone_number_tv_action, "field 'mActionTv'", AppCompatTextView.class);
    actionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back icon has no field on the activity, only the click handler.
    view = Utils.findRequiredView(source, R.id.phone_number_iv_back, "method 'onClick'");
    backIvView = view;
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
    PhoneNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountryIv = null;
    target.mCountryTv = null;
    target.mCountryCodeTv = null;
    target.mPhoneEdt = null;
    target.mActionTv = null;

    // Removing the listeners drops the views' reference to the activity through target.onClick.
    countryTvView.setOnClickListener(null);
    countryTvView = null;
    actionTvView.setOnClickListener(null);
    actionTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
