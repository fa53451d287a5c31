/*
 * Gson request body carrying country code (as contryCode), phone number and SMS code, all set at
 * construction.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 校验验证码请求
 */
public class CheckSMSParam {

    /**
     * 国家代码
     */
    @SerializedName("contryCode")
    private String mCountryCode;

    /**
     * 手机号码
     */
    @SerializedName("phoneNumber")
    private String mPhone;

    /**
     * 验证码
     */
    @SerializedName("smsCode")
    private String mSMSCode;

    public CheckSMSParam(String countryCode, String phone, String smsCode) {
        mCountryCode = countryCode;
        mPhone = phone;
        mSMSCode = smsCode;
    }

}
