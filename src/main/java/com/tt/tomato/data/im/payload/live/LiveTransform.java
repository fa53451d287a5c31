/*
 * Holds one live id, set only through the constructor and serialised by Gson under the key "lid".
 */
package com.tt.tomato.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LiveTransform {

    @SerializedName("lid")
    private long mLid;

    public LiveTransform(long lid) {
        mLid = lid;
    }

    public long getLid() {
        return mLid;
    }

}
