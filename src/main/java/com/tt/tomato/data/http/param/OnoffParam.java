/*
 * Request body that pairs an on/off flag with a user id; the user id is serialized under "tid".
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class OnoffParam {

    @SerializedName("onoff")
    private boolean mOnoff;
    @SerializedName("tid")
    private long mUid;

    public OnoffParam(boolean onoff, long uid) {
        mOnoff = onoff;
        mUid = uid;
    }
}
