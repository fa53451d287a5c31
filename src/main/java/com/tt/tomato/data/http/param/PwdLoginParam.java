/*
 * Password login body carrying a country code, phone number and password. The annotation strings,
 * not the field names, set the JSON keys "contryCode", "phoneNumber" and "pwd".
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class PwdLoginParam {

    @SerializedName("contryCode")
    private String mCountryCode;
    @SerializedName("phoneNumber")
    private String mPhone;
    @SerializedName("pwd")
    private String mPwd;

    public PwdLoginParam(String countryCode, String phone, String pwd) {
        mCountryCode = countryCode;
        mPhone = phone;
        mPwd = pwd;
    }
}
