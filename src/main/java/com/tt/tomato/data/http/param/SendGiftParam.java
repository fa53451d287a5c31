/*
 * Request body for sending a gift to one target tid in live lid, filled once by the constructor
 * and serialized by Gson; its Source enum is also the type that SendGiftMultiParam's source field
 * holds.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SendGiftParam {

    public enum Source {
        CHAT,
        LIVE,
        ROOM
    }

    @SerializedName("gid")
    private long mGid;

    @SerializedName("lid")
    private long mLid;

    @SerializedName("tid")
    private long mTid;

    @SerializedName("loopId")
    private Long mLoopId;

    @SerializedName("count")
    private long mCount;

    @SerializedName("source")
    private Source mSource;

    public SendGiftParam(long gid, long lid, long tid, Long loopId, long count, Source source) {
        mGid = gid;
        mLid = lid;
        mTid = tid;
        mLoopId = loopId;
        mCount = count;
        mSource = source;
    }
}
