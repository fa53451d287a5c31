/*
 * Runs the SMS step of sign-up for a phone number and country passed in the intent. loadData shows
 * the country flag, name, code and phone. The send button asks LoginViewModel for a code, and
 * success starts a 60-second countdown that keeps the button disabled; test builds also fill in
 * the returned code. The action button checks the entered code with the server, and success opens
 * SetPwdActivity in sign-up mode with that code. Results come back as LiveData observed with this
 * activity, and they drive the loading state and error messages.
 */
package com.tt.tomato.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.Country;
import com.tt.tomato.data.model.SMSCode;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.util.BuildTypeUtil;
import com.tt.tomato.util.XStatusBarHelper;
import com.tt.tomato.vm.LoginViewModel;

import java.util.Locale;

public class SignUpActivity extends BaseActivity {


    @BindView(R.id.sign_up_iv_country)
    AppCompatImageView mCountryIv;
    @BindView(R.id.sign_up_tv_country)
    AppCompatTextView mCountryTv;
    @BindView(R.id.sign_up_tv_country_code)
    AppCompatTextView mCountryCodeTv;
    @BindView(R.id.sign_up_tv_phone)
    AppCompatTextView mPhoneTv;
    @BindView(R.id.sign_up_edt_sms_code)
    AppCompatEditText mSMSCodeEdt;
    @BindView(R.id.sign_up_tv_send_sms)
    AppCompatTextView mSendSMSTv;
    @BindView(R.id.sign_up_tv_action)
    AppCompatTextView mActionTv;


    private String phone;
    private Country country;

    /**
     * Built in initExtras, started after each successful SMS request, and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private LoginViewModel loginViewModel;

    private void handleSmsResponse(BaseResponse response) {

        if (response.isOk()) {
            showMessageRes(R.string.sms_succeed, true);
            countDownTimer.start();

            // Only test builds copy the server-returned code into the field, which also enables
            // the action button through the text watcher.
            if (BuildTypeUtil.isTestBuild()) {

                // The cast expects this response's data to be an SMSCode.
                SMSCode data = (SMSCode) response.getData();

                String code = data.getSMSCode();

                mSMSCodeEdt.setText(String.valueOf(code));

            }

        } else {
            showMessage(response.getCode(), false);
        }
    }

    private void submitSmsCode() {
        showLoading();
        // smsCode is a local that the lambda captures, so the value that was checked is the one
        // passed on to SetPwdActivity.
        String smsCode = mSMSCodeEdt.getText().toString().trim();
        loginViewModel
                .checkSmsCode(country.getCode(), phone, smsCode)
                .observe(this, r -> handleSignUpResponse(smsCode, r));
    }

    /**
     * The keys must match the ones initExtras reads.
     */
    public static Intent newIntent(Context context, Country country, String phone) {
        Intent intent = new Intent(context, SignUpActivity.class);
        intent.putExtra("country", country);
        intent.putExtra("phone", phone);
        return intent;
    }

    private void handleSignUpResponse(String smsCode, BaseResponse response) {
        if (response.isOk()) {
            dismissLoading();
            // false puts SetPwdActivity in sign-up mode, so the password goes to profile filling
            // and not to a reset.
            startActivity(SetPwdActivity.newIntent(this, phone, country, smsCode, false));
        } else {
            showMessage(response.getCode(), false);
        }
    }

    private void requestSmsCode() {
        showLoading();
        loginViewModel
                .requestSmsCode(country.getCode(), phone)
                .observe(this, this::handleSmsResponse);
    }

    /**
     * Every value shown comes from the Country and phone extras; getFlag supplies a drawable
     * resource id.
     */
    @Override
    protected void loadData() {
        mPhoneTv.setText(phone);
        mCountryIv.setImageResource(country.getFlag());
        mCountryTv.setText(country.getFullName());
        mCountryCodeTv.setText(country.getCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the view model after the base class has handled them.
        loginViewModel.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.sign_up_tv_send_sms, R.id.sign_up_tv_action, R.id.sign_up_iv_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_up_tv_action:
                submitSmsCode();
                break;
            case R.id.sign_up_tv_send_sms:
                requestSmsCode();
                break;
            case R.id.sign_up_iv_back:
                // Having no break, this falls into default, which only breaks, so nothing else
                // runs.
                finish();
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from writing to views of a destroyed activity.
        countDownTimer.cancel();
    }

    @Override
    protected void setStatusBarTransparent() {
        XStatusBarHelper.setTransparentStatusBarLightMode(this, true);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        mSMSCodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text, including spaces, enables the action; submitSmsCode trims
                // before sending.
                mActionTv.setEnabled(mSMSCodeEdt.length() > 0);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected Boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected void initExtras(@Nullable Bundle extras) {
        Intent intent = getIntent();
        country = intent.getParcelableExtra("country");
        phone = intent.getStringExtra("phone");

        // This runs for 60,000 ms with a tick every 1,000 ms. onTick gets the milliseconds left,
        // and l / 1000 drops the fraction, so 42,700 ms shows as 42.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                String format = getResources().getString(R.string.sms_countdown);
                // Locale.ENGLISH keeps the number in ASCII digits whatever the device locale is.
                mSendSMSTv.setText(String.format(Locale.ENGLISH, format, l / 1000));
                // The button stays disabled on every tick, so a new code cannot be requested until
                // onFinish.
                mSendSMSTv.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button shows the resend label and accepts clicks
                // again.
                mSendSMSTv.setText(R.string.resend);
                mSendSMSTv.setEnabled(true);
            }
        };

        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
    }
}
