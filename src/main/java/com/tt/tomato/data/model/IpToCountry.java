package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The country the server places the client's IP address in (an ISO 3166 code such as "US").
 */
public class IpToCountry {

    @SerializedName("country")
    private String mCountry;

    public String getCountry() {
        return mCountry;
    }
}
