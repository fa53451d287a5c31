/*
 * Gson request body for a paged list keyed by user id: tid, offset and limit.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class ContactPageParam {

    @SerializedName("tid")
    private long mTid;

    @SerializedName("offset")
    private int mOffset;

    @SerializedName("limit")
    private int mLimit;

    public ContactPageParam(long Tid, int offset, int limit) {
        mTid = Tid;
        mOffset = offset;
        mLimit = limit;
    }
}
