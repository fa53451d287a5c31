/*
 * Request body with one live room id, serialized as lid, set at construction.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 取消直播连线请求
 */
public class CancelInvitationParam {

    /**
     * 直播间ID
     */
    @SerializedName("lid")
    private long mLiveId;

    public CancelInvitationParam(long liveId) {
        mLiveId = liveId;
    }

}
