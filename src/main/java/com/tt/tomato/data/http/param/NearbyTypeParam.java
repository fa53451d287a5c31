/*
 * Same shape as the nearby paging body plus a key string. Gson writes key, offset, limit, latitude
 * and longitude, and the key is the only field that can be null.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class NearbyTypeParam {

    @SerializedName("key")
    private String mKey;
    @SerializedName("offset")
    private int mOffset;
    @SerializedName("limit")
    private int mLimit;
    @SerializedName("latitude")
    private double mLatitude;
    @SerializedName("longitude")
    private double mLongitude;

    public NearbyTypeParam(String key, int offset, int limit, double latitude, double longitude) {
        mKey = key;
        mOffset = offset;
        mLimit = limit;
        mLatitude = latitude;
        mLongitude = longitude;
    }
}
