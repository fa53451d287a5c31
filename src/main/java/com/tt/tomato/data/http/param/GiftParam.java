/*
 * Request body with a boxed live id under lid, so it may be null.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 直播间礼物请求
 */
public class GiftParam {

    /**
     * 直播间ID
     */
    @SerializedName("lid")
    private Long mLiveId;

    public GiftParam(Long liveId) {
        mLiveId = liveId;
    }

}
