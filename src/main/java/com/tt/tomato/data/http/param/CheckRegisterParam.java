/*
 * Gson request body pairing a country code, sent as contryCode, with a phone number.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 手机号是否注册请求
 */
public class CheckRegisterParam {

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

    public CheckRegisterParam(String countryCode, String phone) {
        mCountryCode = countryCode;
        mPhone = phone;
    }

}
