/*
 * Request body with one live room id, serialized as lid, set at construction.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 退出直播间请求
 */
public class ExitLiveParam {

    /**
     * 直播间ID
     */
    @SerializedName("lid")
    private long mLiveId;

    public ExitLiveParam(long liveId) {
        mLiveId = liveId;
    }

}
