/*
 * Request body with only a country code and a phone number, serialized as "contryCode" and
 * "phoneNumber".
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SMSParam {

    @SerializedName("contryCode")
    private String mCountryCode;
    @SerializedName("phoneNumber")
    private String mPhone;

    public SMSParam(String countryCode, String phone) {
        mCountryCode = countryCode;
        mPhone = phone;
    }
}
