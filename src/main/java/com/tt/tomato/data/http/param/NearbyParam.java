/*
 * Paged request body that adds a latitude and longitude to offset and limit; every field is a
 * primitive, so all four are always serialized.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class NearbyParam {

    @SerializedName("offset")
    private int mOffset;
    @SerializedName("limit")
    private int mLimit;
    @SerializedName("latitude")
    private double mLatitude;
    @SerializedName("longitude")
    private double mLongitude;

    public NearbyParam(int offset, int limit, double latitude, double longitude) {
        mOffset = offset;
        mLimit = limit;
        mLatitude = latitude;
        mLongitude = longitude;
    }
}
