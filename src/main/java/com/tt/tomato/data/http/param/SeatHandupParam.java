/*
 * Seat request body carrying a live session id, a seat index, a user id and an operating user id,
 * plus an optional flag written as "sixRoom".
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SeatHandupParam {

    @SerializedName("lid")
    private long mLid;
    @SerializedName("index")
    private int mIndex;
    @SerializedName("userId")
    private long uid;
    @SerializedName("operateUserId")
    private long oid;
    @SerializedName("sixRoom")
    private boolean mSixRoom;

    /**
     * The ids arrive as operator first and then user, the reverse of the field order. This
     * overload leaves mSixRoom false.
     */
    public SeatHandupParam(long lid, long oid, long uid, int index) {
        mLid = lid;
        mIndex = index;
        this.uid = uid;
        this.oid = oid;
    }

    public SeatHandupParam(long lid, long oid, long uid, int index, boolean sixRoom) {
        mLid = lid;
        mIndex = index;
        this.uid = uid;
        this.oid = oid;
        mSixRoom = sixRoom;
    }
}
