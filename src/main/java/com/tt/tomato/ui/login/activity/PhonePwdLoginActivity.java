/*
 * Runs password login for a phone number chosen on an earlier screen: the Country and phone arrive
 * as intent extras and are shown read-only. The login button is enabled for passwords of 6 to 16
 * characters. Login goes through LoginViewModel.loginWithPassword, and its outcome reaches
 * handleLoginResponse through the getLoginResponse LiveData observed in initExtras, not through a
 * return value. Depending on the response code the screen opens MainActivity and finishes, shows a
 * message, or shows UnRegisterDialog. The forgot-password and SMS-login buttons open their screens
 * with the same country and phone.
 */
package com.tt.tomato.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.LoginResponse;
import com.tt.tomato.data.model.Country;
import com.tt.tomato.data.model.LoginData;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.login.dialog.UnRegisterDialog;
import com.tt.tomato.util.AntiShakeUtil;
import com.tt.tomato.util.XStatusBarHelper;
import com.tt.tomato.vm.LoginViewModel;

public class PhonePwdLoginActivity extends BaseActivity {
    @BindView(R.id.phone_pwd_login_iv_country)
    AppCompatImageView mCountryIv;
    @BindView(R.id.phone_pwd_login_tv_country)
    AppCompatTextView mCountryTv;
    @BindView(R.id.phone_pwd_login_tv_country_code)
    AppCompatTextView mCountryCodeTv;
    @BindView(R.id.phone_pwd_login_tv_phone)
    AppCompatTextView mPhoneTv;
    @BindView(R.id.phone_pwd_login_edt_pwd)
    AppCompatEditText mPwdEdt;
    @BindView(R.id.phone_pwd_login_cb_show_pwd)
    AppCompatCheckBox mShowPwdCb;
    @BindView(R.id.phone_pwd_login_tv_login)
    AppCompatTextView mLoginTv;

    private LoginViewModel loginViewModel;

    private Country country;
    /**
     * Comes from the previous screen; PhoneNumberActivity passes it already trimmed.
     */
    private String phone;

    /**
     * Same as createIntentWithFlags with false, so no task flags are set and the screen opens
     * above its caller.
     */
    public static Intent createIntent(Context context, Country country, String phone) {
        return createIntentWithFlags(context, country, phone, false);
    }

    /**
     * The extra keys "country" and "phone" must match those read in initExtras. With
     * isFinishBackActivity true, NEW_TASK | CLEAR_TASK clears the existing task so this screen
     * becomes its root.
     */
    public static Intent createIntentWithFlags(Context context, Country country, String phone, boolean isFinishBackActivity) {
        Intent intent = new Intent(context, PhonePwdLoginActivity.class);
        intent.putExtra("country", country);
        intent.putExtra("phone", phone);
        if (isFinishBackActivity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // country is required: loadData reads its flag, name and code without a null check.
        country = intent.getParcelableExtra("country");
        phone = intent.getStringExtra("phone");

        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        // Registered once here; every login attempt's result arrives through this observer.
        loginViewModel.getLoginResponse().observe(this, this::handleLoginResponse);
    }

    @Override
    protected void loadData() {
        mPhoneTv.setText(phone);
        mCountryIv.setImageResource(country.getFlag());
        mCountryTv.setText(country.getFullName());
        mCountryCodeTv.setText(country.getCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Here super runs first, and every result is forwarded to LoginViewModel regardless of
        // code.
        super.onActivityResult(requestCode, resultCode, data);
        loginViewModel.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.phone_pwd_login_cb_show_pwd, R.id.phone_pwd_login_tv_login, R.id.phone_pwd_login_iv_back, R.id.phone_pwd_login_tv_forget, R.id.phone_pwd_login_tv_sms_login})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_pwd_login_iv_back:
                finish();
                break;
            case R.id.phone_pwd_login_tv_forget:
                startActivity(ForgetPwdActivity.createIntent(this, country, phone));
                break;
            case R.id.phone_pwd_login_tv_sms_login:
                startActivity(PhoneSMSLoginActivity.createIntent(this, country, phone));
                break;
            case R.id.phone_pwd_login_cb_show_pwd:
                // A checkbox toggles before its click listener runs, so checked here means the
                // password should be shown in plain text.
                if (mShowPwdCb.isChecked()) {
                    mPwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end after the transformation swap, e.g. at position
                // 8 for an 8-character password.
                mPwdEdt.setSelection(mPwdEdt.length());
                break;
            case R.id.phone_pwd_login_tv_login:
                // An extra check on top of the debounced listener; a click AntiShakeUtil reports
                // as fast is ignored, so repeated taps start one login.
                if (AntiShakeUtil.isFastClick(view)) {
                    return;
                }
                submitLogin();
                break;
        }

    }

    @Override
    protected void setStatusBarTransparent() {
        XStatusBarHelper.setTransparentStatusBarLightMode(this, true);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        mPwdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Counts untrimmed text while submitLogin trims, e.g. "  abcd  " is 8 characters
                // and enables login, yet "abcd" is sent.
                mLoginTv.setEnabled(length >= 6 && length <= 16);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_pwd_login;
    }

    @Override
    protected Boolean isTitleBarEnabled() {
        return false;
    }

    /**
     * Codes other than 1, 2 and 6 fall through with no action. For 6, the user id and time from
     * LoginData are passed to UnRegisterDialog.
     */
    private void handleLoginResponse(LoginResponse response) {
        switch (response.getCode()) {
            case 1:
                dismissLoading();
                startActivity(MainActivity.createIntentWithBanner(this, true, false));
                // Finishing removes this screen, so back from MainActivity does not return to the
                // password form.
                finish();
                break;
            case 2:
                showMessage(response.getMessage(), false);
                break;
            case 6:
                dismissLoading();
                LoginData loginData = response.getLoginData();
                // For code 6, getLoginData must be non-null, since showUnRegisterDialog reads from
                // it directly.
                showUnRegisterDialog(loginData);
                break;
        }
    }

    private void showUnRegisterDialog(LoginData loginData) {
        long userId = loginData.getUserId();
        long time = loginData.getTime();
        UnRegisterDialog unRegisterDialog = UnRegisterDialog.Companion.newInstance(userId, time);
        unRegisterDialog.show(getSupportFragmentManager(), "UnRegisterDialog");
    }

    private void submitLogin() {
        showLoading();
        // The password is trimmed before sending; the country code and phone come from the intent
        // extras.
        String pwd = mPwdEdt.getText().toString().trim();
        loginViewModel.loginWithPassword(this, country.getCode(), phone, pwd);
    }
}
