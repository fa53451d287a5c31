/*
 * Request body for sending one gift to several targets, listed in the tids array, in a single
 * call; the constructor fills every field and copies lid into roomId as well.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SendGiftMultiParam {

    public enum Source {
        CHAT,
        LIVE,
        ROOM
    }

    @SerializedName("gid")
    private long mGid;

    @SerializedName("lid")
    private long mLid;

    @SerializedName("loopId")
    private Long mLoopId;

    @SerializedName("roomId")
    private long mRoomId;

    @SerializedName("sixRoom")
    private boolean mSixRoom;

    /**
     * The array reference is stored as given, so any change to that array before serialization
     * shows up in the body.
     */
    @SerializedName("tids")
    private long[] mTids;

    @SerializedName("count")
    private long mCount;

    @SerializedName("source")
    private SendGiftParam.Source mSource;

    public SendGiftMultiParam(long gid, long lid, long[] tids, Long loopId, long count,
                              SendGiftParam.Source source, boolean isSixRoom) {
        mGid = gid;
        mLid = lid;
        mTids = tids;
        mLoopId = loopId;
        mCount = count;
        mSource = source;
        // roomId carries the same value as lid
        mRoomId = lid;
        mSixRoom = isSixRoom;
    }
}
