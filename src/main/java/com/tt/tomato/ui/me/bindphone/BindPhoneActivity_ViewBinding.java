/*
 * Connects BindPhoneActivity's annotated fields and handlers to its layout when ButterKnife.bind
 * is called with the activity. The constructor looks up each required view and stores it in the
 * activity field. It attaches click listeners that route to onViewClicked and text watchers that
 * route to the afterTextChange methods. It keeps its own reference to every view and watcher it
 * attached, so unbind can detach them and clear the activity's fields. unbind may run only once.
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Cleared at the start of unbind; a null value marks the binding as already released.
     */
    private BindPhoneActivity target;

    /**
     * Kept apart from the activity's fields, so listeners can still be removed after those fields
     * are nulled.
     */
    private View viewCountryCode;
    private View viewEdtPhone;
    private TextWatcher edtPhoneTextWatcher;
    private View viewEdtSmsCode;
    private TextWatcher edtSmsCodeTextWatcher;
    private View viewSendSms;
    private View viewAction;
    private View viewBack;

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails, naming the field in its description string, if the layout
        // lacks the id or the view has another type.
        target.bindPhoneTvTitle = Utils.findRequiredViewAsType(source, R.id.bind_phone_tv_title, "field 'bindPhoneTvTitle'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.bind_phone_tv_country_code, "field 'bindPhoneTvCountryCode' and method 'onViewClicked'");
        target.bindPhoneTvCountryCode = Utils.castView(view, R.id.bind_phone_tv_country_code, "field 'bindPhoneTvCountryCode'", AppCompatTextView.class);
        viewCountryCode = view;
        // The debouncing listener drops a repeat click that arrives before it re-enables itself,
        // so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bind_phone_edt_phone, "field 'bindPhoneEdtPhone' and method 'afterTextChangePhone'");
        target.bindPhoneEdtPhone = Utils.castView(view, R.id.bind_phone_edt_phone, "field 'bindPhoneEdtPhone'", AppCompatEditText.class);
        viewEdtPhone = view;
        // The handler runs from onTextChanged rather than afterTextChanged, so it sees every edit
        // at once, including setText calls made in code.
        edtPhoneTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // castParam casts the CharSequence to the Editable the handler declares; an
                // EditText passes its Editable buffer here.
                target.afterTextChangePhone(Utils.castParam(s, "onTextChanged", 0, "afterTextChangePhone", 0, Editable.class));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(edtPhoneTextWatcher);
        view = Utils.findRequiredView(source, R.id.bind_phone_edt_sms_code, "field 'bindPhoneEdtSmsCode' and method 'afterTextChangeCode'");
        target.bindPhoneEdtSmsCode = Utils.castView(view, R.id.bind_phone_edt_sms_code, "field 'bindPhoneEdtSmsCode'", AppCompatEditText.class);
        viewEdtSmsCode = view;
        // Same pattern as the phone watcher, feeding afterTextChangeCode.
        edtSmsCodeTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.afterTextChangeCode(Utils.castParam(s, "onTextChanged", 0, "afterTextChangeCode", 0, Editable.class));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(edtSmsCodeTextWatcher);
        view = Utils.findRequiredView(source, R.id.bind_phone_tv_send_sms, "field 'bindPhoneTvSendSms' and method 'onViewClicked'");
        target.bindPhoneTvSendSms = Utils.castView(view, R.id.bind_phone_tv_send_sms, "field 'bindPhoneTvSendSms'", AppCompatTextView.class);
        viewSendSms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bind_phone_tv_action, "field 'bindPhoneTvAction' and method 'onViewClicked'");
        target.bindPhoneTvAction = Utils.castView(view, R.id.bind_phone_tv_action, "field 'bindPhoneTvAction'", AppCompatTextView.class);
        viewAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back button has no field in the activity, so only its listener is kept.
        view = Utils.findRequiredView(source, R.id.bind_phone_iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so this object no longer refers to the
        // activity.
        this.target = null;

        // After these assignments any use of the bound views throws a NullPointerException, which
        // is why the activity cancels its timer before unbinding.
        target.bindPhoneTvTitle = null;
        target.bindPhoneTvCountryCode = null;
        target.bindPhoneEdtPhone = null;
        target.bindPhoneEdtSmsCode = null;
        target.bindPhoneTvSendSms = null;
        target.bindPhoneTvAction = null;

        // Listeners and watchers are removed so the views no longer call back into the activity.
        viewCountryCode.setOnClickListener(null);
        viewCountryCode = null;
        ((TextView) viewEdtPhone).removeTextChangedListener(edtPhoneTextWatcher);
        edtPhoneTextWatcher = null;
        viewEdtPhone = null;
        ((TextView) viewEdtSmsCode).removeTextChangedListener(edtSmsCodeTextWatcher);
        edtSmsCodeTextWatcher = null;
        viewEdtSmsCode = null;
        viewSendSms.setOnClickListener(null);
        viewSendSms = null;
        viewAction.setOnClickListener(null);
        viewAction = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
