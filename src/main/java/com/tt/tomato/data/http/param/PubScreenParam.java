/*
 * Request body that pairs a live session id with a boolean written as "offScreen"; both are fixed
 * at construction.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class PubScreenParam {

    @SerializedName("lid")
    private long mLid;
    @SerializedName("offScreen")
    private boolean mOffScreen;

    public PubScreenParam(long lid, boolean offScreen) {
        mLid = lid;
        mOffScreen = offScreen;
    }
}
