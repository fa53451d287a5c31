/*
 * Connects PhoneSMSLoginActivity's annotated fields and its onClick method to the inflated layout.
 * The constructor finds each required view in source, casts it to the field's type and assigns it
 * on the target. It gives the send, login and back views debounced listeners that forward to
 * target.onClick, and keeps those views so that unbind can detach them. unbind clears every field
 * and listener and may be called only once.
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

public class PhoneSMSLoginActivity_ViewBinding implements Unbinder{
    /**
     * A null target means unbind has already run.
     */
    private PhoneSMSLoginActivity target;

    /**
     * These are kept only so that unbind can remove their listeners. The back view has no field on
     * the activity and is reachable only here.
     */
    private View sendSmsView;
    private View loginView;
    private View backView;

    @UiThread
    public PhoneSMSLoginActivity_ViewBinding(PhoneSMSLoginActivity target, View source){
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has a
        // different type; the quoted text names the field in that message.
        target.mCountryIv = Utils.findRequiredViewAsType(source, R.id.phone_sms_login_iv_country, "field 'mCountryIv'", AppCompatImageView.class);
        target.mCountryTv = Utils.findRequiredViewAsType(source, R.id.phone_sms_login_tv_country, "field 'mCountryTv'", AppCompatTextView.class);
        target.mCountryCodeTv = Utils.findRequiredViewAsType(source, R.id.phone_sms_login_tv_country_code, "field 'mCountryCodeTv'", AppCompatTextView.class);
        target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_sms_login_tv_phone, "field 'mPhoneTv'", AppCompatTextView.class);
        target.mSMSCodeEdt = Utils.findRequiredViewAsType(source, R.id.phone_sms_login_edt_sms_code, "field 'mSMSCodeEdt'", AppCompatEditText.class);

        // The send view is both a field and a click target, so it is looked up once and then cast
        // for the field.
        View view = Utils.findRequiredView(source, R.id.phone_sms_login_tv_send_sms, "field 'mSendSMSTv' and method 'onClick'");
        target.mSendSMSTv = Utils.castView(view, R.id.phone_sms_login_tv_send_sms, "field 'mSendSMSTv'", AppCompatTextView.class);
        sendSmsView = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
        // thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clickView){
                target.onClick(clickView);
            }
        });

        view = Utils.findRequiredView(source, R.id.phone_sms_login_tv_login, "field 'mLoginTv' and method 'onClick'");
        target.mLoginTv = Utils.castView(view, R.id.phone_sms_login_tv_login, "field 'mLoginTv'", AppCompatTextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clickView){
                target.onClick(clickView);
            }
        });

        // The back view is bound only for clicks and is never stored on the activity.
        view = Utils.findRequiredView(source, R.id.phone_sms_login_iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clickView){
                target.onClick(clickView);
            }
        });
    }


    @Override
    @CallSuper
    public void unbind(){
        // A second call finds target already null and throws IllegalStateException.
        PhoneSMSLoginActivity target = this.target;
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.mCountryIv = null;
        target.mCountryTv = null;
        target.mCountryCodeTv = null;
        target.mPhoneTv = null;
        target.mSMSCodeEdt = null;
        target.mSendSMSTv = null;
        target.mLoginTv = null;

        // Removing the listeners stops the views from calling onClick on the unbound activity.
        sendSmsView.setOnClickListener(null);
        sendSmsView = null;

        loginView.setOnClickListener(null);
        loginView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
