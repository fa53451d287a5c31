/*
 * Runs the screen that logs a user in with an SMS code for a country and phone number chosen
 * earlier. createIntent puts both values in the intent; initExtras reads them back, builds the
 * 60-second resend timer and subscribes to LoginViewModel's login result, and loadData shows them.
 * Tapping send asks the view model for a code and starts the countdown on success. Tapping login
 * submits the trimmed code, and the single login observer then opens the main screen, shows an
 * error or shows the unregistered dialog. The fields country, phone, countDownTimer and
 * loginViewModel are set in initExtras and read by every later step.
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
import com.tt.tomato.data.http.response.LoginResponse;
import com.tt.tomato.data.model.Country;
import com.tt.tomato.data.model.LoginData;
import com.tt.tomato.data.model.SMSCode;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.login.dialog.UnRegisterDialog;
import com.tt.tomato.util.AntiShakeUtil;
import com.tt.tomato.util.BuildTypeUtil;
import com.tt.tomato.util.XStatusBarHelper;
import com.tt.tomato.vm.LoginViewModel;

import java.util.Locale;

public class PhoneSMSLoginActivity extends BaseActivity{
    private LoginViewModel loginViewModel;

    /**
     * Each view field is assigned by the generated binding when ButterKnife.bind runs in
     * initViews, and set back to null on unbind.
     */
    @BindView(R.id.phone_sms_login_iv_country)
    AppCompatImageView mCountryIv;
    @BindView(R.id.phone_sms_login_tv_country)
    AppCompatTextView mCountryTv;
    @BindView(R.id.phone_sms_login_tv_country_code)
    AppCompatTextView mCountryCodeTv;
    @BindView(R.id.phone_sms_login_tv_phone)
    AppCompatTextView mPhoneTv;
    @BindView(R.id.phone_sms_login_edt_sms_code)
    AppCompatEditText mSMSCodeEdt;
    @BindView(R.id.phone_sms_login_tv_send_sms)
    AppCompatTextView mSendSMSTv;
    @BindView(R.id.phone_sms_login_tv_login)
    AppCompatTextView mLoginTv;


    /**
     * 倒计时Timer
     */
    private CountDownTimer countDownTimer;

    /**
     * 国家
     */
    private Country country;

    /**
     * 手机号
     */
    private String phone;

    @Override
    protected void initViews(){
        ButterKnife.bind(this);

        // Login is enabled only while the code field holds text; every edit recomputes it, so
        // clearing the field disables the button again.
        mSMSCodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mLoginTv.setEnabled(mSMSCodeEdt.length() > 0);
            }
        });
    }


    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState){
        Intent intent = getIntent();
        // loadData and both requests call methods on country, so the activity must be started with
        // an intent that carries these extras, such as the one from createIntent.
        country = intent.getParcelableExtra("country");
        phone = intent.getStringExtra("phone");

        // Counts down 60 000 ms in 1000 ms steps. Each tick shows the whole seconds left, so 45
        // 300 ms shows 45, and keeps the send button disabled. onFinish re-enables it with the
        // resend text.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String text = getResources().getString(R.string.sms_countdown);
                // Locale.ENGLISH keeps the seconds in ASCII digits whatever the device locale is.
                mSendSMSTv.setText(String.format(Locale.ENGLISH, text, millisUntilFinished / 1000));
                mSendSMSTv.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mSendSMSTv.setText(R.string.resend);
                mSendSMSTv.setEnabled(true);
            }
        };

        // The view model is scoped to this activity, so it outlives configuration changes and the
        // observer below is added once per activity instance.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        // Registered once here; every smsLogin call reports its outcome through this observer.
        loginViewModel.getLoginResponse().observe(this, this::handleLoginResponse);
    }


    @Override
    protected void setStatusBarTransparent(){
        XStatusBarHelper.setTransparentStatusBarLightMode(this, true);
    }


    @Override
    protected Boolean isTitleBarEnabled(){
        return false;
    }

    @Override
    protected int getLayoutId(){
        return R.layout.activity_phone_sms_login;
    }

    /**
     * Fills the header from the values that initExtras read, so it needs initExtras to have run
     * first.
     */
    @Override
    protected void loadData(){
        mPhoneTv.setText(phone);
        mCountryIv.setImageResource(country.getFlag());
        mCountryTv.setText(country.getFullName());
        mCountryCodeTv.setText(country.getCode());
    }

    /**
     * The extra keys must match the ones that initExtras reads.
     */
    public static Intent createIntent(Context context, Country country, String phone){
        Intent intent = new Intent(context, PhoneSMSLoginActivity.class);
        intent.putExtra("country", country);
        intent.putExtra("phone", phone);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the view model, which also receives this activity in smsLogin.
        loginViewModel.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.phone_sms_login_tv_send_sms, R.id.phone_sms_login_tv_login, R.id.phone_sms_login_iv_back})
    void onClick(View view){
        switch (view.getId()){
            case R.id.phone_sms_login_iv_back:
                finish();
                break;
            case R.id.phone_sms_login_tv_send_sms:
                sendSmsCode();
                break;
            case R.id.phone_sms_login_tv_login:
                // The login button has AntiShakeUtil's fast-click check on top of the binding's
                // debounce. A click it judges too fast is dropped without sending a request.
                if(!AntiShakeUtil.isFastClick(view)){
                    login();
                }
                break;
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Cancelling stops onTick and onFinish from writing to views after the activity is gone.
        countDownTimer.cancel();
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode(){
        showLoading();
        // handleSmsResponse runs for each value that the LiveData returned for this request
        // delivers.
        loginViewModel.requestSmsCode(country.getCode(), phone)
                .observe(this, this::handleSmsResponse);
    }

    /**
     * 处理SmsCode接口返回结果
     */
    private void handleSmsResponse(BaseResponse response){
        // The countdown starts only on success. On failure the server message is shown and the
        // button stays enabled, so the user can retry at once.
        if (response.isOk()){
            showMessage(R.string.sms_succeed, true);
            countDownTimer.start();
            // On a test build the response data is cast to SMSCode and written into the field, and
            // the text watcher then enables login.
            if (BuildTypeUtil.isTestBuild()){
                //测试包自动填充验证码
                SMSCode smsCode = (SMSCode) response.getData();
                mSMSCodeEdt.setText(String.valueOf(smsCode.getSMSCode()));
            }
        } else {
            showMessage(response.getMessage(), false);
        }
    }

    /**
     * 登录
     */
    private void login(){
        showLoading();
        // The code is trimmed before sending. This activity is passed too, and its
        // onActivityResult forwards results back to the same view model.
        String smsCode = mSMSCodeEdt.getText().toString().trim();
        loginViewModel.smsLogin(this, country.getCode(), phone, smsCode);
    }


    /**
     * 处理登录结果
     */
    private void handleLoginResponse(LoginResponse response){
        // Code 1 opens the main screen and finishes this one, so Back does not return here. Code 2
        // shows the server message. Code 6 shows the unregistered dialog. Any other code is
        // ignored.
        switch (response.getCode()){
            case 1:
                dismissLoading();
                startActivity(MainActivity.createIntentWithBanner(this, true, false));
                finish();
                break;
            case 2:
                showMessage(response.getMessage(), false);
                break;
            case 6:
                dismissLoading();
                showUnRegisterDialog(response.getLoginData());
                break;
        }
    }

    /**
     * 显示未注册对话框
     */
    private void showUnRegisterDialog(LoginData loginData){
        long userId = loginData.getUserId();
        long time = loginData.getTime();

        // The dialog gets the user id and time from the login data and is shown under the tag
        // "UnRegisterDialog" in the fragment manager.
        UnRegisterDialog dialog = UnRegisterDialog.Companion.newInstance(userId, time);
        dialog.show(getSupportFragmentManager(), "UnRegisterDialog");
    }
}
