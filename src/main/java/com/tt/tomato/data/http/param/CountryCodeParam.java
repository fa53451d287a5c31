/*
 * Single-field Gson body. Its key is countryCode, spelled in full.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class CountryCodeParam {

    @SerializedName("countryCode")
    private String mCountryCode;

    public CountryCodeParam(String countryCode) {
        mCountryCode = countryCode;
    }

}
