/*
 * Paged search body scoped to a live session. It carries the session id, offset, limit and a
 * keyword, and the keyword is the only field that can be null.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class PkPageParam {

    @SerializedName("lid")
    private long mLiveId;
    @SerializedName("offset")
    private int mOffset;
    @SerializedName("limit")
    private int mLimit;
    @SerializedName("keyword")
    private String mKeyword;

    public PkPageParam(long liveId, int offset, int limit, String keyword) {
        mLiveId = liveId;
        mOffset = offset;
        mLimit = limit;
        mKeyword = keyword;
    }
}
