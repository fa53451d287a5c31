/*
 * Asks for a new password after a phone number and SMS code have been obtained, and setType from
 * the intent decides what the submit button does with it. Type 1 sends bindPhone with the country,
 * phone and code from the intent, and type 2 sends setPassword with them. Type 3 sends nothing and
 * reopens BindPhoneActivity in change-number mode with the password. The submit button is enabled
 * only for passwords of at least six characters. Success leads to BindPhoneSuccessActivity, and
 * two specific failure codes from the bind request are shown in a one-button dialog.
 */
package com.tt.tomato.ui.me.bindphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.response.ResponseCode;
import com.tt.tomato.data.model.Country;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.widget.ConfirmDialog;
import com.tt.tomato.vm.LoginViewModel;

public class BindPhoneSetPwdActivity extends BaseActivity {

    @BindView(R.id.bp_bp_set_pwd_tv_title)
    AppCompatTextView bpBpSetPwdTvTitle;
    @BindView(R.id.bp_set_pwd_edt_pwd)
    AppCompatEditText bpSetPwdEdtPwd;
    @BindView(R.id.bp_set_pwd_cb_show_pwd)
    AppCompatCheckBox bpSetPwdCbShowPwd;
    @BindView(R.id.bp_set_pwd_tv_action)
    AppCompatTextView bpSetPwdTvAction;
    private LoginViewModel loginViewModel;
    private Unbinder unbinder;
    /**
     * Filled from the intent; for type 1 they are the number and code that BindPhoneActivity has
     * just verified with checkSmsCode.
     */
    private String phone, smsCode;
    // 1: bind phone number, 2: change password, 3: change phone number
    private int setType;
    /**
     * Read as a Parcelable extra; its code is sent with types 1 and 2.
     */
    private Country country;

    /**
     * The extra keys, including the upper-case SET_TYPE, must match those read in initExtras.
     */
    public static Intent createIntent(Context context, Country country, String phone, String smsCode, int setType) {
        Intent intent = new Intent(context, BindPhoneSetPwdActivity.class);
        intent.putExtra("country", country);
        intent.putExtra("phone", phone);
        intent.putExtra("sms_code", smsCode);
        intent.putExtra("SET_TYPE", setType);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone_set_pwd;
    }

    @Override
    protected void initExtras(@Nullable Bundle extras) {
        country = getIntent().getParcelableExtra("country");
        phone = getIntent().getStringExtra("phone");
        smsCode = getIntent().getStringExtra("sms_code");
        // A missing SET_TYPE falls back to 1, the bind flow.
        setType = getIntent().getIntExtra("SET_TYPE", 1);
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        // A value other than 1 to 3 leaves the title from the layout and makes submitByType do
        // nothing.
        switch (setType) {
            case 1:
                bpBpSetPwdTvTitle.setText(getString(R.string.bind_phone_number));
                break;

            case 2:
                bpBpSetPwdTvTitle.setText(getString(R.string.change_password));
                break;

            case 3:
                bpBpSetPwdTvTitle.setText(getString(R.string.change_phone_number));
                break;
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.bp_set_pwd_iv_back, R.id.bp_set_pwd_tv_action, R.id.bp_set_pwd_cb_show_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bp_set_pwd_iv_back:
                finish();
                break;

            case R.id.bp_set_pwd_tv_action:
                submitByType();
                break;

            case R.id.bp_set_pwd_cb_show_pwd:
                // Checked shows the password as plain text; unchecked masks it again.
                if (bpSetPwdCbShowPwd.isChecked()) {
                    bpSetPwdEdtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    bpSetPwdEdtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end of the text after the transformation is
                // swapped.
                bpSetPwdEdtPwd.setSelection(bpSetPwdEdtPwd.getText().length());
                break;

        }
    }

    private void submitByType() {
        // Only types 1 and 2 show loading and send a request; type 3 just opens another screen.
        switch (setType) {
            case 1:
                submitBindPhone();
                break;

            case 2:
                submitChangePassword();
                break;

            case 3:
                navigateToBindPhone();
                break;
        }
    }

    private void submitBindPhone() {
        showLoading();
        loginViewModel.bindPhone(country.getCode(), phone, smsCode,
                bpSetPwdEdtPwd.getText().toString().trim()).observe(this, this::onBindResponse);
    }

    private void onBindResponse(BaseResponse response) {
        if (response.isOk()) {
            dismissLoading();
            // Here the success screen receives true, whereas the change-password path and the
            // change-number path through BindPhoneActivity pass false.
            startActivity(BindPhoneSuccessActivity.createIntent(this, true));
        } else {
            // F_PERMISSION and F_DUPLICATE each get a dialog that must be acknowledged; any other
            // failure is shown as a message.
            if (response.getCode() == ResponseCode.F_PERMISSION) {
                dismissLoading();
                showConfirmDialog(getString(R.string.device_not_match));
            } else if (response.getCode() == ResponseCode.F_DUPLICATE) {
                dismissLoading();
                showConfirmDialog(getString(R.string.phone_is_bound));
            } else {
                showMessage(response.getMessageI18n(), false);
            }
        }
    }

    @OnTextChanged(R.id.bp_set_pwd_edt_pwd)
        //method name is arbitrary
    public void afterTextChange(Editable editable) {
        // Enabled at six characters or more; for example five characters leave it disabled and
        // typing a sixth enables it.
        if (TextUtils.isEmpty(editable.toString()) || editable.toString().length() < 6) {
            bpSetPwdTvAction.setEnabled(false);
        } else {
            bpSetPwdTvAction.setEnabled(true);
        }
    }

    private void submitChangePassword() {
        showLoading();
        loginViewModel.setPassword(country.getCode(), phone, smsCode, bpSetPwdEdtPwd.getText().toString().trim())
                .observe(this, this::onPwdResponse);
    }

    /**
     * No request is sent here. The password travels as the "pwd" extra, and BindPhoneActivity
     * sends it with bindPhone because isBind is false.
     */
    private void navigateToBindPhone() {
        // Passing isBind false also gives BindPhoneActivity its change-number title.
        startActivity(BindPhoneActivity.createIntent(this,
                bpSetPwdEdtPwd.getText().toString().trim(), false));
    }

    private void onPwdResponse(BaseResponse response) {
        if (response.isOk()) {
            dismissLoading();
            // A successful setPassword also leads to the success screen, with false.
            startActivity(BindPhoneSuccessActivity.createIntent(this, false));
        } else {
            showMessage(response.getMessageI18n(), false);
        }
    }

    /**
     * The dialog has only an OK button and is added to the support fragment manager under the tag
     * confirmDialog.
     */
    private void showConfirmDialog(String message) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setOkText(getString(R.string.ok));
        dialog.setCancelVisible(false);
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
                // activity state has been saved.
                dialog.dismissAllowingStateLoss();
            }
        });
        dialog.setMessage(message);
        dialog.show(getSupportFragmentManager(), "confirmDialog");
    }
}
