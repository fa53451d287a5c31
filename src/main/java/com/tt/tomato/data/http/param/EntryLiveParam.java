/*
 * Gson request body to enter a live room: lid plus a sixRoom flag.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 进入直播间请求
 */
public class EntryLiveParam {

    /**
     * 直播间ID
     */
    @SerializedName("lid")
    private long mLiveId;

    /**
     * 是否是六人房
     */
    @SerializedName("sixRoom")
    private boolean mSixRoom;

    /**
     * sixRoom keeps the boolean default, false.
     */
    public EntryLiveParam(long liveId) {
        mLiveId = liveId;
    }

    public EntryLiveParam(long liveId, boolean isSixRoom) {
        mLiveId = liveId;
        mSixRoom = isSixRoom;
    }

}
