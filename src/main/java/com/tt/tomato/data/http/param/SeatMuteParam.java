/*
 * Seat mute body holding a live session id, a seat index and a boolean written as "mute"; all are
 * set once in the constructor.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SeatMuteParam {

    @SerializedName("lid")
    private long mLid;
    @SerializedName("index")
    private int mIndex;
    @SerializedName("mute")
    private boolean mMute;

    public SeatMuteParam(long lid, int index, boolean mute) {
        mLid = lid;
        mIndex = index;
        mMute = mute;
    }
}
