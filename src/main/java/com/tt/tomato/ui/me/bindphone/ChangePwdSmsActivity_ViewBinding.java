/*
 * Connects ChangePwdSmsActivity's four views to its fields and forwards their events to it. Edits
 * to the SMS code field call afterTextChangePhone. Taps on send, action and back all call
 * onViewClicked. The constructor fails at once if a required view is missing or has the wrong
 * type. The view and watcher fields exist so unbind() can later remove exactly the listeners it
 * added. unbind() nulls the activity's fields, detaches every listener, and throws if it is called
 * a second time.
 */
package com.tt.tomato.ui.me.bindphone;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class ChangePwdSmsActivity_ViewBinding implements Unbinder {
  private ChangePwdSmsActivity target;

  private View edtSmsCodeView;

  private TextWatcher smsCodeTextWatcher;

  private View tvSendSmsView;

  private View tvActionView;

  private View ivBackView;

  @UiThread
  public ChangePwdSmsActivity_ViewBinding(ChangePwdSmsActivity activity, View source) {
    this.target = activity;

    View view;
    activity.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", AppCompatTextView.class);
    // The description string names both the field and the handler, so a lookup failure message
    // points at both.
    view = Utils.findRequiredView(source, R.id.edt_sms_code, "field 'edtSmsCode' and method 'afterTextChangePhone'");
    activity.edtSmsCode = Utils.castView(view, R.id.edt_sms_code, "field 'edtSmsCode'", AppCompatEditText.class);
    edtSmsCodeView = view;
    // Only onTextChanged forwards, so afterTextChangePhone runs during every edit, including the
    // programmatic setText in test builds. castParam casts the CharSequence to Editable.
    smsCodeTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.afterTextChangePhone(Utils.<Editable>castParam(s, "onTextChanged", 0, "afterTextChangePhone", 0, Editable.class));
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(smsCodeTextWatcher);
    // Bound as a field because the activity's countdown changes this view's text and enabled
    // state, and as a click target for sending the code.
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tvSendSms' and method 'onViewClicked'");
    activity.tvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'tvSendSms'", AppCompatTextView.class);
    tvSendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onViewClicked'");
    activity.tvAction = Utils.castView(view, R.id.tv_action, "field 'tvAction'", AppCompatTextView.class);
    tvActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    // The back view has only a click handler and no activity field, so unbind() has no field of
    // the activity to null for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    // target is copied and nulled before any clearing, so calling unbind() twice throws instead of
    // running on released views.
    ChangePwdSmsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneNumber = null;
    target.edtSmsCode = null;
    target.tvSendSms = null;
    target.tvAction = null;

    ((TextView) edtSmsCodeView).removeTextChangedListener(smsCodeTextWatcher);
    // The same watcher instance was removed from the SMS field just above before this reference is
    // dropped; otherwise later edits would still reach the activity.
    smsCodeTextWatcher = null;
    edtSmsCodeView = null;

    // Clearing each click listener drops the anonymous listener that refers to the activity, and
    // the held views are then released too.
    tvSendSmsView.setOnClickListener(null);
    tvSendSmsView = null;
    tvActionView.setOnClickListener(null);
    tvActionView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
