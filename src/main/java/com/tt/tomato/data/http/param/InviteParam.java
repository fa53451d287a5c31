/*
 * Gson request body for an invitation: room id, seat index and the invited user's id.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 直播连线请求
 */
public class InviteParam {

    /**
     * 直播间ID
     */
    @SerializedName("lid")
    private long mLiveId;

    /**
     * 多人直播间麦位序号
     */
    @SerializedName("index")
    private int mIndex;

    /**
     * 邀请连线的用户ID
     */
    @SerializedName("userId")
    private long mUserId;

    public InviteParam(long liveId, int index, long userId) {
        mLiveId = liveId;
        mIndex = index;
        mUserId = userId;
    }

    /**
     * Leaves index at its int default, 0.
     */
    public InviteParam(long liveId, long userId) {
        mLiveId = liveId;
        mUserId = userId;
    }

}
