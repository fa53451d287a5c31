/*
 * Request body carrying a live id, a target tid and an on/off flag, which Gson serializes under
 * lid, tid and onoff.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SetAdminParam {
    @SerializedName("onoff")
    private boolean mOnoff;

    @SerializedName("lid")
    private long mLiveId;

    @SerializedName("tid")
    private long mTid;

    public SetAdminParam(long mLiveId, long tid, boolean mOnoff) {
        this.mLiveId = mLiveId;
        this.mTid = tid;
        this.mOnoff = mOnoff;
    }
}
