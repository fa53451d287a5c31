/*
 * Seat lock body holding a live session id, a seat index and a boolean written as "lock"; all are
 * fixed at construction.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SeatLockParam {

    @SerializedName("lid")
    private long mLid;
    @SerializedName("index")
    private int mIndex;
    @SerializedName("lock")
    private boolean mLock;

    public SeatLockParam(long lid, int index, boolean lock) {
        mLid = lid;
        mIndex = index;
        mLock = lock;
    }
}
