/*
 * Lets a user prove ownership of a phone number before setting a new password. The country and
 * phone come from the intent, and loadData shows them without letting them be edited. Sending asks
 * LoginViewModel for an SMS code and, on success, starts a 60-second countdown that keeps the send
 * button disabled. Verifying sends the entered code, and on success opens SetPwdActivity with the
 * phone, country and that code. The action button is enabled only while the code field has text.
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

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.forget_pwd_iv_country)
    AppCompatImageView mCountryIv;
    @BindView(R.id.forget_pwd_tv_country)
    AppCompatTextView mCountryTv;
    @BindView(R.id.forget_pwd_tv_country_code)
    AppCompatTextView mCountryCodeTv;
    @BindView(R.id.forget_pwd_tv_phone)
    AppCompatTextView mPhoneTv;
    @BindView(R.id.forget_pwd_tv_send_sms)
    AppCompatTextView mSendSMSTv;
    @BindView(R.id.forget_pwd_edt_sms_code)
    AppCompatEditText mSMSCodeEdt;
    @BindView(R.id.forget_pwd_tv_action)
    AppCompatTextView mActionTv;

    private LoginViewModel loginViewModel;
    /**
     * Must be non-null: loadData, sendSms and verifySmsCode all dereference it.
     */
    private Country country;
    private String phone;
    /**
     * Created in initExtras and started on each successful send. onDestroy cancels it so ticks
     * stop updating views.
     */
    private CountDownTimer smsTimer;

    public static Intent createIntent(Context context, Country country, String phone) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        intent.putExtra("country", country);
        intent.putExtra("phone", phone);
        return intent;
    }

    private void sendSms() {
        showLoading();
        // Each tap requests a new code and observes the LiveData returned for that request.
        loginViewModel.requestSmsCode(country.getCode(), phone).observe(this, this::onSendSmsResponse);
    }

    private void onSendSmsResponse(BaseResponse<SMSCode> response) {
        if (response.isOk()) {
            showMessage(R.string.sms_succeed, true);
            // The countdown's ticks disable the send button until it finishes.
            smsTimer.start();
            // 如果是测试模式, 自动填入验证码
            if (BuildTypeUtil.isTestBuild()) {
                String smsCode = response.getData().getSMSCode();
                mSMSCodeEdt.setText(String.valueOf(smsCode));
            }
        } else showMessage(response.getCode(), false);
    }

    private void verifySmsCode() {
        showLoading();
        // The code is trimmed before sending, and the same trimmed value is passed on to the next
        // screen.
        String smsCode = mSMSCodeEdt.getText().toString().trim();
        loginViewModel.checkSmsCode(country.getCode(), phone, smsCode)
                .observe(this, response -> onVerifyResponse(smsCode, response));
    }

    private void onVerifyResponse(String smsCode, BaseResponse<Integer> response) {
        if (response.isOk()) {
            dismissLoading();
            // This screen is not finished, so back from SetPwdActivity returns here.
            Intent intent = SetPwdActivity.newIntent(this, phone, country, smsCode, true);
            startActivity(intent);
        } else showMessage(response.getCode(), false);
    }

    @Override
    protected void setStatusBarTransparent() {
        XStatusBarHelper.setTransparentStatusBarLightMode(this, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected Boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        country = intent.getParcelableExtra("country");
        phone = intent.getStringExtra("phone");

        // Runs for 60000 ms, ticking every 1000 ms. untilFinished / 1000 turns, for example, 59500
        // into 59 seconds for the label.
        smsTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long untilFinished) {
                String countDownText = ForgetPwdActivity.this.getResources().getString(R.string.sms_countdown);
                // The English locale keeps the seconds in Western digits whatever the device
                // locale is.
                ForgetPwdActivity.this.mSendSMSTv.setText(String.format(Locale.ENGLISH, countDownText, untilFinished / 1000));
                ForgetPwdActivity.this.mSendSMSTv.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button shows the resend text and accepts taps
                // again.
                ForgetPwdActivity.this.mSendSMSTv.setText(R.string.resend);
                ForgetPwdActivity.this.mSendSMSTv.setEnabled(true);
            }
        };

        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
    }

    @Override
    protected void initViews() {
        // Binding must come before the watcher below, since mSMSCodeEdt is null until then.
        ButterKnife.bind(this);
        mSMSCodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character enables the button, spaces included, although verifySmsCode trims
                // them before sending.
                mActionTv.setEnabled(mSMSCodeEdt.length() > 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the view model for handling.
        loginViewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void loadData() {
        mPhoneTv.setText(phone);
        mCountryIv.setImageResource(country.getFlag());
        mCountryTv.setText(country.getFullName());
        mCountryCodeTv.setText(country.getCode());
    }

    @OnClick({R.id.forget_pwd_iv_back, R.id.forget_pwd_tv_send_sms, R.id.forget_pwd_tv_action})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_pwd_iv_back:
                finish();
                break;
            case R.id.forget_pwd_tv_send_sms:
                sendSms();
                break;
            case R.id.forget_pwd_tv_action:
                verifySmsCode();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks that would otherwise update the send button after the
        // activity is destroyed.
        smsTimer.cancel();
    }
}
