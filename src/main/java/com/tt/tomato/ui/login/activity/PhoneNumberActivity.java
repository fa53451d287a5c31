/*
 * Runs the first phone-login step: it suggests a country from an IP lookup, lets the user pick
 * another through SelectCountryActivity, then asks LoginViewModel whether the typed number is
 * registered. The IP result goes to SelectCountryViewModel.requestLoginCountry and the picker
 * result to setCountryLive. The country field is filled by onCountrySelected, which observes
 * getCountryLive, or by the default country when the IP lookup fails; that field drives the flag,
 * name and code views. Submitting needs the field set. A successful check opens
 * PhonePwdLoginActivity, while F_NEED_REG stores a register token in RegisterToken.sToken and
 * opens SignUpActivity.
 */
package com.tt.tomato.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.tt.tomato.data.http.response.ResponseCode;
import com.tt.tomato.data.model.Country;
import com.tt.tomato.data.model.IpToCountry;
import com.tt.tomato.data.model.RegisterToken;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.XStatusBarHelper;
import com.tt.tomato.vm.LoginViewModel;
import com.tt.tomato.vm.MiscViewModel;
import com.tt.tomato.vm.SelectCountryViewModel;

public class PhoneNumberActivity extends BaseActivity {
    @BindView(R.id.phone_number_iv_country)
    AppCompatImageView mCountryIv;
    @BindView(R.id.phone_number_tv_country)
    AppCompatTextView mCountryTv;
    @BindView(R.id.phone_number_tv_country_code)
    AppCompatTextView mCountryCodeTv;
    @BindView(R.id.phone_number_edt_phone)
    AppCompatEditText mPhoneEdt;
    @BindView(R.id.phone_number_tv_action)
    AppCompatTextView mActionTv;

    private MiscViewModel miscViewModel;
    private SelectCountryViewModel selectCountryViewModel;
    private LoginViewModel loginViewModel;

    /**
     * Null until onCountrySelected or the failed IP branch assigns it, which is why
     * submitPhoneNumber checks it before use.
     */
    private Country country;

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {
        miscViewModel = ViewModelProviders.of(this).get(MiscViewModel.class);

        selectCountryViewModel = ViewModelProviders.of(this).get(SelectCountryViewModel.class);
        // onCountrySelected stores the country and also dismisses loading, so it ends the wait
        // that loadData opens.
        selectCountryViewModel.getCountryLive().observe(this, this::onCountrySelected);

        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
    }

    @Override
    protected void loadData() {
        showLoading();
        // Needs miscViewModel from initExtras; the observer is attached to whatever LiveData
        // fetchIpToCountry returns.
        miscViewModel.fetchIpToCountry().observe(this, this::handleIpCountryResponse);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwarded before the result-code check so LoginViewModel sees every result, including
        // cancelled ones and other request codes.
        loginViewModel.onActivityResult(requestCode, resultCode, data);
        // A non-OK result returns here, so the current country stays and super.onActivityResult is
        // not called.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 101: country picker request started from onClick
            case 101:
                // Hands the picked Country to setCountryLive rather than to the country field; the
                // field itself is set in onCountrySelected.
                Country _country = data.getParcelableExtra("country");
                selectCountryViewModel.setCountryLive(_country);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @OnClick({R.id.phone_number_tv_country, R.id.phone_number_tv_action, R.id.phone_number_iv_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_number_iv_back:
                finish();
                break;
            case R.id.phone_number_tv_action:
                submitPhoneNumber();
                break;
            case R.id.phone_number_tv_country:
                // Request code 101 pairs with the case in onActivityResult that reads the picked
                // country.
                startActivityForResult(SelectCountryActivity.createIntent(this, true), 101);
                break;
        }

    }

    @Override
    protected void setStatusBarTransparent() {
        XStatusBarHelper.setTransparentStatusBarLightMode(this, true);
    }

    @Override
    protected void initViews() {
        // Must run before the listener below, since mPhoneEdt and mActionTv stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        mPhoneEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables the button, e.g. typing "5" enables it and clearing
                // the field disables it; spaces count here even though submission trims them.
                mActionTv.setEnabled(s.length() > 0);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_number;
    }

    @Override
    protected Boolean isTitleBarEnabled() {
        return false;
    }


    /**
     * On success with data, the IP's country id goes to requestLoginCountry; on failure the error
     * is shown and the default country is put straight into the field and views, bypassing the
     * LiveData.
     */
    private void handleIpCountryResponse(BaseResponse<IpToCountry> response) {
        if (response.isOk()) {
            dismissLoading();
            IpToCountry ip = response.getData();
            if (ip != null) {
                String countryId = ip.getCountry();
                selectCountryViewModel.requestLoginCountry(countryId);
            }


        } else {
            showMessage(response.getMessage(), false);
            country = selectCountryViewModel.getDefaultCountry();
            updateCountryViews();
        }

    }

    private void onCountrySelected(Country country) {
        dismissLoading();
        this.country = country;
        updateCountryViews();
    }

    /**
     * Expects country non-null; both callers assign it just before calling.
     */
    private void updateCountryViews() {
        mCountryIv.setImageResource(country.getFlag());
        mCountryTv.setText(country.getFullName());
        mCountryCodeTv.setText(country.getCode());
    }

    private void submitPhoneNumber() {
        // Covers the case where neither the IP lookup nor the picker has produced a country yet.
        if (country == null) {
            ToastUtil.showShortToast(this, R.string.please_select_country);
            return;
        }

        showLoading();
        // The phone is trimmed before sending, e.g. " 5551234 " becomes "5551234"; the result
        // arrives through the returned LiveData.
        loginViewModel.checkRegister(country.getCode(), mPhoneEdt.getText().toString().trim())
                .observe(this, response -> handleLoginCodeResponse(response));
    }

    /**
     * S_OK opens password login and F_NEED_REG opens sign-up; any other code shows the server
     * message. For F_NEED_REG the data is cast to RegisterToken and its token kept in the static
     * RegisterToken.sToken, so it outlives this screen.
     */
    private void handleLoginCodeResponse(BaseResponse response) {
        ResponseCode code = response.getCode();

        if (code == ResponseCode.S_OK) {
            dismissLoading();
            // Re-read from the field rather than reused from the request, so the current text is
            // what gets passed on.
            String phone = mPhoneEdt.getText().toString().trim();
            startActivity(PhonePwdLoginActivity.createIntent(this, country, phone));
        } else if (code == ResponseCode.F_NEED_REG) {
            dismissLoading();
            RegisterToken token = (RegisterToken) response.getData();
            RegisterToken.sToken = token.getRegisterToken();
            String phone = mPhoneEdt.getText().toString().trim();
            startActivity(SignUpActivity.newIntent(this, country, phone));
        } else {
            showMessage(response.getMessage(), false);
        }
    }


}
