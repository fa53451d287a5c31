/*
 * Request body that pairs a live session id with a target id, which Gson serializes as "lid" and
 * "tid".
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class KickParam {

    @SerializedName("lid")
    private long mLiveId;
    @SerializedName("tid")
    private long mTid;

    public KickParam(long liveId, long tid) {
        mLiveId = liveId;
        mTid = tid;
    }
}
