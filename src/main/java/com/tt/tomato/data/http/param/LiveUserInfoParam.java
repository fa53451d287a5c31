/*
 * Request body holding a live session id and a user id; the user id is serialized under "tid".
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LiveUserInfoParam {

    @SerializedName("lid")
    private long mLiveId;
    @SerializedName("tid")
    private long mUid;

    public LiveUserInfoParam(long liveId, long uid) {
        mLiveId = liveId;
        mUid = uid;
    }
}
