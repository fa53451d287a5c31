package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * Where the user is, sent with the login check and the location upload.
 */
public class CheckParam {

    @SerializedName("city")
    private String mCity;
    @SerializedName("latitude")
    private double mLatitude;
    @SerializedName("longitude")
    private double mLongitude;

    public CheckParam(String city, double latitude, double longitude) {
        mCity = city;
        mLatitude = latitude;
        mLongitude = longitude;
    }
}
