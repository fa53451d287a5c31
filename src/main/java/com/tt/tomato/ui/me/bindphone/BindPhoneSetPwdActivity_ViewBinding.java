/*
 * Connects BindPhoneSetPwdActivity's layout views to its fields and sends their events to its
 * handlers, then undoes that wiring in unbind(). The constructor looks up each view by id inside
 * source, casts it, and stores it on the activity. Password edits call afterTextChange. Taps on
 * the show-password box, the action text and the back view all go to the single onViewClicked
 * method. The view and watcher references held in fields exist only so unbind() can detach exactly
 * the listeners added here. unbind() works once and throws on a second call.
 */
package com.tt.tomato.ui.me.bindphone;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class BindPhoneSetPwdActivity_ViewBinding implements Unbinder {
  private BindPhoneSetPwdActivity target;

  /**
   * Kept together with pwdTextWatcher so that unbind() can remove this same watcher instance from
   * this same view.
   */
  private View edtPwdView;

  private TextWatcher pwdTextWatcher;

  private View cbShowPwdView;

  private View tvActionView;

  private View ivBackView;

  @UiThread
  public BindPhoneSetPwdActivity_ViewBinding(BindPhoneSetPwdActivity activity, View source) {
    this.target = activity;

    View view;
    activity.bpBpSetPwdTvTitle = Utils.findRequiredViewAsType(source, R.id.bp_bp_set_pwd_tv_title, "field 'bpBpSetPwdTvTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.bp_set_pwd_edt_pwd, "field 'bpSetPwdEdtPwd' and method 'afterTextChange'");
    activity.bpSetPwdEdtPwd = Utils.castView(view, R.id.bp_set_pwd_edt_pwd, "field 'bpSetPwdEdtPwd'", AppCompatEditText.class);
    edtPwdView = view;
    // Only onTextChanged forwards to the activity; the other two callbacks are empty. So
    // afterTextChange, despite its name, runs during each change, deletions included. castParam
    // casts the CharSequence to Editable, which an EditText's text is.
    pwdTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.afterTextChange(Utils.<Editable>castParam(s, "onTextChanged", 0, "afterTextChange", 0, Editable.class));
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.bp_set_pwd_cb_show_pwd, "field 'bpSetPwdCbShowPwd' and method 'onViewClicked'");
    activity.bpSetPwdCbShowPwd = Utils.castView(view, R.id.bp_set_pwd_cb_show_pwd, "field 'bpSetPwdCbShowPwd'", AppCompatCheckBox.class);
    cbShowPwdView = view;
    // The debouncing listener from ButterKnife drops a repeat tap that arrives before the previous
    // one has been handled, so onViewClicked is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bp_set_pwd_tv_action, "field 'bpSetPwdTvAction' and method 'onViewClicked'");
    activity.bpSetPwdTvAction = Utils.castView(view, R.id.bp_set_pwd_tv_action, "field 'bpSetPwdTvAction'", AppCompatTextView.class);
    tvActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    // The back view has no field on the activity, only a click handler, so unbind() clears its
    // listener but has no activity field to null.
    view = Utils.findRequiredView(source, R.id.bp_set_pwd_iv_back, "method 'onViewClicked'");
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
    // The field is copied and nulled before anything else is cleared, so a second unbind() hits
    // the null check and throws instead of calling into released views.
    BindPhoneSetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views after unbinding; any later use of
    // them fails with a NullPointerException.
    target.bpBpSetPwdTvTitle = null;
    target.bpSetPwdEdtPwd = null;
    target.bpSetPwdCbShowPwd = null;
    target.bpSetPwdTvAction = null;

    ((TextView) edtPwdView).removeTextChangedListener(pwdTextWatcher);
    // The watcher was removed from the EditText just above before this reference is dropped;
    // without that removal the field would still call into the activity.
    pwdTextWatcher = null;
    edtPwdView = null;

    // Clearing each click listener removes the anonymous listener and with it the view's reference
    // to the activity.
    cbShowPwdView.setOnClickListener(null);
    cbShowPwdView = null;
    tvActionView.setOnClickListener(null);
    tvActionView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
