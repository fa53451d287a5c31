/*
 * Holds a user's avatar, uid and followed flag as read from JSON.
 */
package com.tt.tomato.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LiveFollow {

    @SerializedName("head")
    private String mAvatar;

    private boolean mFollowed;

    @SerializedName("uid")
    private long mUid;

    public boolean followed() {
        return mFollowed;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public long getUid() {
        return mUid;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public void setFollowed(boolean mFollowed) {
        this.mFollowed = mFollowed;
    }

    public void setUid(long mUid) {
        this.mUid = mUid;
    }

}
