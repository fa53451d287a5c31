/*
 * Screen where the user enters a phone number and an SMS code, either to bind a number (isBind
 * true) or to change it (isBind false, using the password carried in the intent). On load it asks
 * MiscViewModel for the country matching the device IP and passes the answer to
 * SelectCountryViewModel. That view model's country LiveData, or the default country on failure,
 * fills the country code label and the country field. sendSms and submit both read that field and
 * do nothing while it is null. A sent code starts a 60-second countdown on the send button, and a
 * successful submit opens either the password screen or the success screen.
 */
package com.tt.tomato.ui.me.bindphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.Country;
import com.tt.tomato.data.model.IpToCountry;
import com.tt.tomato.data.model.SMSCode;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.login.activity.SelectCountryActivity;
import com.tt.tomato.util.BuildTypeUtil;
import com.tt.tomato.vm.LoginViewModel;
import com.tt.tomato.vm.MiscViewModel;
import com.tt.tomato.vm.SelectCountryViewModel;

import java.util.Locale;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.bind_phone_tv_title)
    AppCompatTextView bindPhoneTvTitle;
    @BindView(R.id.bind_phone_tv_country_code)
    AppCompatTextView bindPhoneTvCountryCode;
    @BindView(R.id.bind_phone_edt_phone)
    AppCompatEditText bindPhoneEdtPhone;
    @BindView(R.id.bind_phone_edt_sms_code)
    AppCompatEditText bindPhoneEdtSmsCode;
    @BindView(R.id.bind_phone_tv_send_sms)
    AppCompatTextView bindPhoneTvSendSms;
    @BindView(R.id.bind_phone_tv_action)
    AppCompatTextView bindPhoneTvAction;

    /**
     * Returned by ButterKnife.bind in initViews and released in onDestroy; the bound view fields
     * are null after unbind.
     */
    private Unbinder unbinder;
    private LoginViewModel loginViewModel;
    private MiscViewModel miscViewModel;
    private SelectCountryViewModel selectCountryViewModel;
    /**
     * Its code goes with the SMS and bind requests; it stays null until onCountrySelected or the
     * error branch of onCountryResponse sets it.
     */
    private Country country;
    /**
     * Password forwarded from the previous screen; only the non-bind branch of submit sends it.
     */
    private String pwd;
    private boolean isBind;
    /**
     * Countdown for the send button, started on each successful SMS request and cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * The extra keys used here must match those read in initExtras.
     */
    public static Intent createIntent(Context context, String pwd, boolean isBind) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("is_bind", isBind);
        intent.putExtra("pwd", pwd);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initExtras(@Nullable Bundle extras) {
        // A missing extra makes this the change-number flow, since isBind defaults to false.
        isBind = getIntent().getBooleanExtra("is_bind", false);
        pwd = getIntent().getStringExtra("pwd");
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        miscViewModel = ViewModelProviders.of(this).get(MiscViewModel.class);
        selectCountryViewModel = ViewModelProviders.of(this).get(SelectCountryViewModel.class);
        // The observer is tied to this activity's lifecycle, so LiveData delivers countries only
        // while it is at least started and drops the observer on destroy.
        selectCountryViewModel.getCountryLive().observe(this, this::onCountrySelected);
        // Runs for 60 seconds with a tick each second; for example millisUntilFinished 42000 puts
        // 42 into the sms_countdown format, and the button stays disabled until onFinish turns it
        // into a resend action.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String sms = getResources().getString(R.string.sms_countdown);
                bindPhoneTvSendSms.setText(String.format(Locale.ENGLISH, sms, millisUntilFinished / 1000));
                bindPhoneTvSendSms.setEnabled(false);
            }

            @Override
            public void onFinish() {
                bindPhoneTvSendSms.setText(R.string.resend);
                bindPhoneTvSendSms.setEnabled(true);
            }
        };
    }

    @Override
    protected void initViews() {
        // Views are bound here, so the fields used by the timer and the callbacks below are null
        // until this runs.
        unbinder = ButterKnife.bind(this);
        if (isBind) {
            bindPhoneTvTitle.setText(getString(R.string.bind_phone_number));
        } else {
            bindPhoneTvTitle.setText(getString(R.string.change_phone_number));
        }
    }

    @Override
    protected void loadData() {
        // The loading indicator is dismissed in onCountryResponse when the lookup succeeds, or in
        // onCountrySelected.
        showLoading();
        miscViewModel.fetchIpToCountry().observe(this, this::onCountryResponse);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data for request code 101 is used; the picked country goes
        // to selectCountryViewModel and is not written to the country field here.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == 101) {
                    Country country = data.getParcelableExtra("country");
                    selectCountryViewModel.setCountryLive(country);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops onTick or onFinish from touching button fields that unbind is
        // about to null.
        countDownTimer.cancel();
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.bind_phone_iv_back, R.id.bind_phone_tv_send_sms, R.id.bind_phone_tv_action, R.id.bind_phone_tv_country_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bind_phone_iv_back:
                finish();
                break;

            case R.id.bind_phone_tv_country_code:
                // The result comes back in onActivityResult under the same request code 101.
                startActivityForResult(SelectCountryActivity.createIntent(this, true), 101);
                break;

            case R.id.bind_phone_tv_send_sms:
                sendSms();
                break;

            case R.id.bind_phone_tv_action:
                submit();
                break;
        }
    }

    @OnTextChanged(R.id.bind_phone_edt_sms_code)
        //method name is arbitrary
    public void afterTextChangeCode(Editable editable) {
        // The action button needs both a phone and a code; a typed phone with an empty code leaves
        // it disabled.
        if (TextUtils.isEmpty(bindPhoneEdtPhone.getText()) || TextUtils.isEmpty(editable.toString())) {
            bindPhoneTvAction.setEnabled(false);
        } else {
            bindPhoneTvAction.setEnabled(true);
        }
    }

    @OnTextChanged(R.id.bind_phone_edt_phone)
        //method name is arbitrary
    public void afterTextChangePhone(Editable editable) {
        // An empty phone disables only sending; a non-empty phone re-enables the send button and
        // checks the action button against the code field, mirroring afterTextChangeCode.
        if (TextUtils.isEmpty(editable.toString())) {
            bindPhoneTvSendSms.setEnabled(false);
        } else {
            bindPhoneTvSendSms.setEnabled(true);
            if (TextUtils.isEmpty(bindPhoneEdtSmsCode.getText())) {
                bindPhoneTvAction.setEnabled(false);
            } else {
                bindPhoneTvAction.setEnabled(true);
            }
        }
    }

    private void onCountryResponse(BaseResponse response) {
        // On success with data, the country id from the IP lookup goes to requestLoginCountry;
        // with null data, loading is dismissed but country stays null until the user picks one.
        if (response.isOk()) {
            dismissLoading();
            IpToCountry ipToCountry = (IpToCountry) response.getData();
            if (ipToCountry != null) {
                String countryId = ipToCountry.getCountry();
                selectCountryViewModel.requestLoginCountry(countryId);
            }
        } else {
            // On failure the default country from SelectCountryViewModel is used, so the screen
            // still has a code to send.
            showMessage(response.getMessageI18n(), false);
            country = selectCountryViewModel.getDefaultCountry();
            bindPhoneTvCountryCode.setText(country.getCode());
        }
    }

    /**
     * Called for each value getCountryLive emits; it stores the country and shows its code.
     */
    private void onCountrySelected(Country country) {
        dismissLoading();
        this.country = country;
        bindPhoneTvCountryCode.setText(country.getCode());
    }

    private void sendSms() {
        // Without a country no request is sent and no feedback is shown.
        if (country == null) {
            return;
        }
        showLoading();
        // The phone is trimmed, so spaces typed around it are not part of the request.
        loginViewModel.requestSmsCode(country.getCode(), bindPhoneEdtPhone.getText().toString().trim()).observe(this, this::onSmsResponse);
    }

    private void onSmsResponse(BaseResponse response) {
        if (response.isOk()) {
            showMessage(R.string.sms_succeed, true);
            // Restarting on each success resets the countdown to the full 60 seconds.
            countDownTimer.start();
            // In test builds the code returned in the response is filled in; setText fires the
            // text watcher, so afterTextChangeCode enables the action button when a phone is
            // present.
            if (BuildTypeUtil.isTestBuild()) {
                SMSCode smsCode = (SMSCode) response.getData();
                String sms = smsCode.getSMSCode();
                bindPhoneEdtSmsCode.setText(String.valueOf(sms));
            }
        } else {
            showMessage(response.getMessageI18n(), false);
        }
    }

    private void submit() {
        // Same guard as sendSms: nothing happens until a country is known.
        if (country == null) {
            return;
        }
        showLoading();
        // With isBind the code is only checked here and the password is set on the next screen.
        // Otherwise bindPhone binds immediately with the password from the intent.
        if (isBind) {
            loginViewModel.checkSmsCode(country.getCode(), bindPhoneEdtPhone.getText().toString().trim(),
                    bindPhoneEdtSmsCode.getText().toString().trim()).observe(this, this::onBindResponse);
        } else {
            loginViewModel.bindPhone(country.getCode(), bindPhoneEdtPhone.getText().toString().trim(),
                    bindPhoneEdtSmsCode.getText().toString().trim(), pwd).observe(this, this::onBindResult);
        }
    }

    private void onBindResult(BaseResponse response) {
        if (response.isOk()) {
            dismissLoading();
            // Passes false to the success screen, while the bind path in BindPhoneSetPwdActivity
            // passes true.
            startActivity(BindPhoneSuccessActivity.createIntent(this, false));
        } else {
            showMessage(response.getMessageI18n(), false);
        }
    }

    private void onBindResponse(BaseResponse response) {
        // A passed check carries the country, phone and code to the password screen, where type 1
        // calls bindPhone with them and the new password.
        if (response.isOk()) {
            dismissLoading();
            // set type 1: bind phone number
            startActivity(BindPhoneSetPwdActivity.createIntent(this, country, bindPhoneEdtPhone.getText().toString().trim(),
                    bindPhoneEdtSmsCode.getText().toString().trim(), 1));
        } else {
            showMessage(response.getMessageI18n(), false);
        }
    }

}
