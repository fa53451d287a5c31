/*
 * Binds the views of the password-reset screen to ForgetPwdActivity's fields with ButterKnife and
 * sends clicks on three of them to its onClick method. The constructor looks up each view by id
 * inside the source view and assigns it to the activity, and it keeps the clickable views in
 * fields of this class. unbind reverses this: it nulls the activity's fields and detaches the
 * listeners. The constructor must run before unbind, and unbind may run only once.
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

public class ForgetPwdActivity_ViewBinding implements Unbinder
{
    private ForgetPwdActivity target;
    /**
     * Each clickable view is kept here so that unbind can detach its listener after the activity's
     * own fields have been cleared.
     */
    private View sendSmsView;
    private View actionView;
    private View backView;

    @UiThread
    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source)
    {
        this.target = target;
        View view;
        // Every lookup is required: a missing id or a view of the wrong type fails at bind time
        // with a message that names the field, rather than leaving the field null.
        target.mCountryIv = Utils.findRequiredViewAsType(source, R.id.forget_pwd_iv_country, "field 'mCountryIv'", AppCompatImageView.class);
        target.mCountryTv = Utils.findRequiredViewAsType(source, R.id.forget_pwd_tv_country, "field 'mCountryTv'", AppCompatTextView.class);
        target.mCountryCodeTv = Utils.findRequiredViewAsType(source, R.id.forget_pwd_tv_country_code, "field 'mCountryCodeTv'", AppCompatTextView.class);
        target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.forget_pwd_tv_phone, "field 'mPhoneTv'", AppCompatTextView.class);
        target.mSMSCodeEdt = Utils.findRequiredViewAsType(source, R.id.forget_pwd_edt_sms_code, "field 'mSMSCodeEdt'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.forget_pwd_tv_send_sms, "field 'mSendSMSTv' and method 'onClick'");
        target.mSendSMSTv = Utils.castView(view, R.id.forget_pwd_tv_send_sms, "field 'mSendSMSTv'", AppCompatTextView.class);
        sendSmsView = view;
        // All three listeners forward to the same target.onClick, which must tell the views apart
        // by id; DebouncingOnClickListener drops a second click that arrives before it re-enables
        // itself.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_pwd_tv_action, "field 'mActionTv' and method 'onClick'");
        target.mActionTv = Utils.castView(view, R.id.forget_pwd_tv_action, "field 'mActionTv'", AppCompatTextView.class);
        actionView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        // The back view has no field on the activity, so backView is its only reference for
        // unbind.
        view = Utils.findRequiredView(source, R.id.forget_pwd_iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ForgetPwdActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a repeated unbind hits the check above instead of touching
        // views that were already released.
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
