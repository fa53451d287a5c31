/*
 * Request body naming a live session and a target id, which Gson serializes as "lid" and "tid".
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LiveTargetUserParam {

    @SerializedName("lid")
    private long mLiveId;
    @SerializedName("tid")
    private long mTid;

    public LiveTargetUserParam(long liveId, long tid) {
        mLiveId = liveId;
        mTid = tid;
    }
}
