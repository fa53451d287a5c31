/*
 * Verifies the bound phone by SMS before a password change. Tapping send calls requestSmsCode, and
 * on success a 60-second countdown disables the send text. In test builds the returned code is
 * also filled in automatically. The action text is enabled only while the code field is non-empty.
 * Tapping it verifies the trimmed code through the view model; on success the code and mode 2 go
 * to BindPhoneSetPwdActivity. initExtras creates the view model and timer that the click handlers
 * later use.
 */
package com.tt.tomato.ui.me.bindphone;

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
import com.tt.tomato.data.model.SMSCode;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.util.BuildTypeUtil;
import com.tt.tomato.vm.LoginViewModel;

import java.util.Locale;

public class ChangePwdSmsActivity extends BaseActivity {
  @BindView(R.id.tv_phone_number)
  AppCompatTextView tvPhoneNumber;
  @BindView(R.id.edt_sms_code)
  AppCompatEditText edtSmsCode;
  @BindView(R.id.tv_send_sms)
  AppCompatTextView tvSendSms;
  @BindView(R.id.tv_action)
  AppCompatTextView tvAction;
  private Country country;
  private String phone;

  private Unbinder unbinder;
  private CountDownTimer countDownTimer;
  private LoginViewModel loginViewModel;

  /**
   * The code is trimmed, and onVerifySmsResult reads and trims the field again, so it forwards
   * whatever the field holds when the result arrives.
   */
  private void verifySmsCode() {
    showLoading();
    loginViewModel.checkSmsCode(country.getCode(), phone, edtSmsCode.getText().toString().trim()).observe(this, this::onVerifySmsResult);
  }

  /**
   * On success, the loading state is dismissed and the verified code is passed with mode 2; this
   * screen is not finished, so it stays beneath the next one.
   */
  private void onVerifySmsResult(BaseResponse response) {
    if (response.isOk()) {
      dismissLoading();
      startActivity(BindPhoneSetPwdActivity.createIntent(this, country, phone, edtSmsCode.getText().toString().trim(), 2));
    } else {
      showMessage(response.getCode(), false);
    }
  }

  private void requestSmsCode() {
    showLoading();
    loginViewModel.requestSmsCode(country.getCode(), phone).observe(this, this::onSendSmsResult);
  }

  private void onSendSmsResult(BaseResponse response) {
    if (response.isOk()) {
      showToast(R.string.sms_succeed, true);
      countDownTimer.start();
      // Only in test builds, the response data is cast to SMSCode and its code is put into the
      // field. Setting the text also fires afterTextChangePhone, which enables the action.
      if (BuildTypeUtil.isTestBuild()) {
        SMSCode data = (SMSCode) response.getData();
        String smsCode = data.getSMSCode();
        edtSmsCode.setText(String.valueOf(smsCode));
      }
    } else {
      showMessage(response.getCode(), false);
    }
  }

  @OnTextChanged(R.id.edt_sms_code)
  public void afterTextChangePhone(Editable editable) {
    if (TextUtils.isEmpty(editable.toString())) {
      tvAction.setEnabled(false);
    } else {
      tvAction.setEnabled(true);
    }
  }

  @Override
  protected void loadData() {

  }

  @Override
  protected void onDestroy() {
    // The timer would otherwise keep touching views that unbind() has cleared.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    unbinder.unbind();
    super.onDestroy();
  }

  @OnClick({R.id.tv_send_sms, R.id.tv_action, R.id.iv_back})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_send_sms:
        requestSmsCode();
        break;
      case R.id.tv_action:
        verifySmsCode();
        break;
    }
  }

  @Override
  protected void initViews() {
    unbinder = ButterKnife.bind(this);
    // Joins the code and the number with a tab and no plus sign; for example, code 1 and phone
    // 5551234 give "1\t5551234".
    tvPhoneNumber.setText(country.getCode() + "\t" + phone);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_change_pwd_sms;
  }

  @Override
  protected void initExtras(@Nullable Bundle savedInstanceState) {
    country = getIntent().getParcelableExtra("country");
    phone = getIntent().getStringExtra("phone");
    // ViewModelProviders.of(this) scopes the view model to this activity, so the same instance
    // survives configuration changes.
    loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
    // Runs 60 seconds with a tick every 1000 ms. onTick shows the whole seconds left, so 59400 ms
    // gives 59, and keeps the send text disabled. onFinish restores the resend label and
    // re-enables it.
    countDownTimer = new CountDownTimer(60 * 1000, 1000) {
      @Override
      public void onFinish() {
        tvSendSms.setText(R.string.resend);
        tvSendSms.setEnabled(true);
      }

      @Override
      public void onTick(long millisUntilFinished) {
        String string = getResources().getString(R.string.sms_countdown);
        // Locale.ENGLISH makes the seconds format the same way whatever the device locale.
        tvSendSms.setText(String.format(Locale.ENGLISH, string, millisUntilFinished / 1000));
        tvSendSms.setEnabled(false);
      }
    };
  }
}
