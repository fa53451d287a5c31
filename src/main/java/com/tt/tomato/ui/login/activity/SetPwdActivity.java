/*
 * Shows a password entry screen that either resets an account's password or continues sign-up,
 * depending on the reset flag in the launching intent. initExtras reads the phone, country, SMS
 * code and flag and gets the view model, and initViews binds the views and picks the labels for
 * that mode. In reset mode the action button sends the password with the SMS code through
 * LoginViewModel, and success opens PhonePwdLoginActivity. In sign-up mode no request is made, and
 * the password goes straight to FillProfileActivity.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.Country;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.util.XStatusBarHelper;
import com.tt.tomato.vm.LoginViewModel;

public class SetPwdActivity extends BaseActivity {

    /**
     * Both come from the intent extras; smsCode is used only on the reset path.
     */
    private String phone, smsCode;
    private Country country;
    /**
     * Picks reset mode (true) or sign-up mode (false); it reads false when the extra is absent.
     */
    private boolean resetPwd;
    @BindView(R.id.set_pwd_edt_pwd)
    AppCompatEditText mPwdEdt;
    @BindView(R.id.set_pwd_tv_action)
    AppCompatTextView mActionTv;
    @BindView(R.id.set_pwd_cb_show_pwd)
    AppCompatCheckBox mShowPwdCb;
    @BindView(R.id.set_pwd_tv_title)
    AppCompatTextView mTitleTv;

    private LoginViewModel loginViewModel;

    /**
     * A successful reset opens the phone-and-password login screen with the same country and
     * phone, and a failure shows the message for the response code.
     */
    private void handleResponse(BaseResponse response) {
        if (response.isOk()) {
            startActivity(PhonePwdLoginActivity.createIntentWithFlags(this, country, phone, true));
        } else {
            showMessage(response.getCode(), false);
        }
    }

    /**
     * These keys must match the ones read in initExtras, or the fields stay null (false for
     * reset_pwd).
     */
    public static Intent newIntent(Context context, String phone, Country country, String smsCode, boolean resetPwd) {
        Intent intent = new Intent(context, SetPwdActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("country", country);
        intent.putExtra("sms_code", smsCode);
        intent.putExtra("reset_pwd", resetPwd);
        return intent;
    }

    private void submitPwd() {

        // The text is trimmed here, but the 6–16 length check in initViews counts the raw text,
        // spaces included.
        String pwd = mPwdEdt.getText().toString().trim();

        if (resetPwd) {

            showLoading();

            // The LiveData is observed with this activity as lifecycle owner, so the result only
            // reaches handleResponse while the screen is active.
            loginViewModel
                    .setPassword(country.getCode(), phone, smsCode, pwd)
                    .observe(this, this::handleResponse);
        } else {
            // Sign-up mode makes no network call and hands the plain password to the profile
            // screen along with the country.
            startActivity(FillProfileActivity.createIntentForCountry(this, country, pwd));
        }
    }

    /**
     * Nothing is fetched, because every value this screen needs arrives in the intent.
     */
    @Override
    protected void loadData() {

    }

    @OnClick({R.id.set_pwd_tv_action, R.id.set_pwd_cb_show_pwd, R.id.set_pwd_iv_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_pwd_tv_action:
                submitPwd();
                break;
            case R.id.set_pwd_iv_back:
                finish();
                break;
            case R.id.set_pwd_cb_show_pwd:
                // When checked, HideReturnsTransformationMethod shows the password as plain text;
                // when unchecked, PasswordTransformationMethod masks it again.
                if (mShowPwdCb.isChecked()) {
                    mPwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //设置edittext光标位置
                mPwdEdt.setSelection(mPwdEdt.getText().length());
                break;
            default:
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int size = editable.length();
                // The bounds are inclusive, so 5 characters disable the button, 6 or 16 enable it,
                // and 17 disable it again.
                mActionTv.setEnabled(size >= 6 && size <= 16);
            }
        });

        // These labels read resetPwd, so they match the extras only if initExtras has already run.
        mTitleTv.setText(resetPwd ? R.string.reset_pwd : R.string.set_pwd);
        mPwdEdt.setHint(resetPwd ? R.string.reset_pwd : R.string.set_pwd);
        mActionTv.setText(resetPwd ? R.string.done : R.string.sign_up);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pwd;
    }

    @Override
    protected Boolean isTitleBarEnabled() {
        // The layout has its own title view and back button, so the base title bar is turned off.
        return false;
    }

    @Override
    protected void initExtras(@Nullable Bundle extras) {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        country = intent.getParcelableExtra("country");
        smsCode = intent.getStringExtra("sms_code");
        resetPwd = intent.getBooleanExtra("reset_pwd", false);
        // The view model is scoped to this activity, so it is kept across configuration changes.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
    }
}
