/*
 * Gson request body with a room id (lid) and a guest's user id. The user id is sent under tid.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class HostHelloParam {
    /**
     * 直播间id
     */
    @SerializedName("lid")
    private long mLiveId;

    /**
     * uid
     */
    @SerializedName("tid")
    private long mGuestUid;

    public HostHelloParam(long liveId, long guestUid) {
        this.mLiveId = liveId;
        this.mGuestUid = guestUid;
    }
}
