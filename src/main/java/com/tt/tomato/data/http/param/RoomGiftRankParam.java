/*
 * Paged ranking body for a target id. The constructor takes limit before offset, and mTid is boxed
 * from a long argument, so it is never null.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class RoomGiftRankParam {

    @SerializedName("tid")
    private Long mTid;
    @SerializedName("limit")
    private int mLimit;
    @SerializedName("offset")
    private int mOffset;

    public RoomGiftRankParam(long tid, int limit, int offset) {
        mTid = tid;
        mLimit = limit;
        mOffset = offset;
    }
}
