/*
 * Gson request body to join a room: lid plus a video flag, both set at construction.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 加入多人直播间请求
 */
public class GuestLiveJoinParam {

    /**
     * 直播间ID
     */
    @SerializedName("lid")
    private long mLiveId;

    /**
     * 是否显示直播视频
     */
    @SerializedName("video")
    private boolean mVideo;

    public GuestLiveJoinParam(long liveId, boolean video) {
        mLiveId = liveId;
        mVideo = video;
    }

}
