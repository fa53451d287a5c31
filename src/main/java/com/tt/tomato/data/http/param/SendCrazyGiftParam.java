/*
 * Immutable request body for sending a crazy gift, filled once by the constructor and serialized
 * by Gson; it carries the round (dateStr, roundNum), the gift, live and target ids, the count and
 * the room type.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SendCrazyGiftParam {

    @SerializedName("dateStr")
    private String mDateStr;

    @SerializedName("roundNum")
    private int mRoundNum;

    @SerializedName("gid")
    private long mGid;

    @SerializedName("lid")
    private long mLid;

    @SerializedName("tid")
    private long mTid;

    /**
     * Boxed Long, so a null loopId can be passed in.
     */
    @SerializedName("loopId")
    private Long mLoopId;

    @SerializedName("count")
    private long mCount;

    @SerializedName("roomType")
    private String mRoomType;

    public SendCrazyGiftParam(String dateStr, int roundNum, long gid, long lid, long tid, Long loopId, long count, String roomType) {
        mDateStr = dateStr;
        mRoundNum = roundNum;
        mGid = gid;
        mLid = lid;
        mTid = tid;
        mLoopId = loopId;
        mCount = count;
        mRoomType = roomType;
    }
}
