/*
 * Gson fills the two read-only strings from the JSON keys countryCode and phone. There are no
 * setters, and an absent key leaves its field null.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The phone number bound to the account.
 */
public class BoundPhone {

    @SerializedName("countryCode")
    private String mCountryCode;
    @SerializedName("phone")
    private String mPhone;

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getPhone() {
        return mPhone;
    }
}
