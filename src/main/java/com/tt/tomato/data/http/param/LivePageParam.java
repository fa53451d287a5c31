/*
 * Paged request body for a live session, where offset and limit select a slice. The one-argument
 * constructor leaves both at 0, and those zeros are still serialized.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LivePageParam {

    @SerializedName("lid")
    private long mLiveId;
    @SerializedName("offset")
    private int mOffset;
    @SerializedName("limit")
    private int mLimit;

    public LivePageParam(long liveId) {
        mLiveId = liveId;
    }

    public LivePageParam(long liveId, int offset, int limit) {
        mLiveId = liveId;
        mOffset = offset;
        mLimit = limit;
    }
}
