/*
 * Request body pairing a phone number, its country code and an SMS code with a new password, all
 * plain strings set once by the constructor; Gson writes them under contryCode, phoneNumber,
 * smsCode and pwd.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SetPwdParam {
    @SerializedName("contryCode")
    private String mCountryCode;

    @SerializedName("phoneNumber")
    private String mPhone;

    @SerializedName("smsCode")
    private String mSMSCode;

    @SerializedName("pwd")
    private String mPwd;

    public SetPwdParam(String mCountryCode, String mPhone, String mSMSCode, String mPwd) {
        this.mCountryCode = mCountryCode;
        this.mPhone = mPhone;
        this.mSMSCode = mSMSCode;
        this.mPwd = mPwd;
    }
}
