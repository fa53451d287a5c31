/*
 * A LiveText that also carries a deeplink string from the "deeplink" key, which is null when
 * absent.
 */
package com.tt.tomato.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LiveTextJump extends LiveText {

    @SerializedName("deeplink")
    private String mDeeplink;

    public String getDeeplink() {
        return mDeeplink;
    }

    public void setDeeplink(String mDeeplink) {
        this.mDeeplink = mDeeplink;
    }

}
