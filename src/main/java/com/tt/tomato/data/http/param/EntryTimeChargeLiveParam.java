/*
 * Gson request body with a room id and an RtcConfig. Gson nests the RtcConfig object under the
 * guestToken key.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;
import com.tt.tomato.data.model.RtcConfig;

/**
 * 进入计时收费直播间请求
 */
public class EntryTimeChargeLiveParam {

    /**
     * 直播间ID
     */
    @SerializedName("lid")
    private long mLiveId;

    @SerializedName("guestToken")
    private RtcConfig mRtcConfig;

    public EntryTimeChargeLiveParam(long liveId, RtcConfig rtcConfig) {
        mLiveId = liveId;
        mRtcConfig = rtcConfig;
    }

}
