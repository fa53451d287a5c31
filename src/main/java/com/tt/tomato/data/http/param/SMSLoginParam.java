/*
 * SMS login body holding a country code, phone number and SMS code. The annotation strings, not
 * the field names, set the JSON keys, such as "contryCode".
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SMSLoginParam {

    @SerializedName("contryCode")
    private String mCountryCode;
    @SerializedName("phoneNumber")
    private String mPhone;
    @SerializedName("smsCode")
    private String mSMSCode;

    public SMSLoginParam(String countryCode, String phone, String smsCode) {
        mCountryCode = countryCode;
        mPhone = phone;
        mSMSCode = smsCode;
    }
}
