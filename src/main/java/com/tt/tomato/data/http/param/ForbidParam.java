/*
 * Gson request body pairing a live room id (lid) with a user id (tid).
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 禁言请求
 */
public class ForbidParam {

    /**
     * 直播间ID
     */
    @SerializedName("lid")
    private long mLiveId;

    /**
     * 用户ID
     */
    @SerializedName("tid")
    private long mTid;

    public ForbidParam(long liveId, long tid) {
        mLiveId = liveId;
        mTid = tid;
    }

}
