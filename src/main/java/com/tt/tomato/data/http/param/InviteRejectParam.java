/*
 * Request body naming a live session and a user; Gson writes the two ids under the keys "lid" and
 * "userId".
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class InviteRejectParam {

    @SerializedName("lid")
    private long mLiveId;
    @SerializedName("userId")
    private long mUserId;

    public InviteRejectParam(long liveId, long userId) {
        mLiveId = liveId;
        mUserId = userId;
    }
}
