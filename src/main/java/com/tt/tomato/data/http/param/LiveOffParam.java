/*
 * Request body carrying only a live session id, which Gson writes under "lid".
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LiveOffParam {

    @SerializedName("lid")
    private long mLiveId;

    public LiveOffParam(long liveId) {
        mLiveId = liveId;
    }
}
