/*
 * Describes one guest user as mapped by Gson: avatar, uid, name, VIP level and a video flag. Here
 * "head" is a plain avatar string, unlike GuestLiveHello, where the same key holds a whole user
 * object.
 */
package com.tt.tomato.data.im.payload.guestlive;

import com.google.gson.annotations.SerializedName;

public class GuestLiveUser {

    @SerializedName("head")
    private String mAvatar;

    @SerializedName("uid")
    private long mUid;

    /**
     * Read through video() rather than a get-prefixed getter; false when the key is missing.
     */
    @SerializedName("video")
    private boolean mVideo;

    @SerializedName("name")
    private String mUsername;

    /**
     * Stored as a String exactly as received; nothing here converts it to a number.
     */
    @SerializedName("vipLevel")
    private String mVipLevel;

    public String getAvatar() {
        return mAvatar;
    }

    public long getUid() {
        return mUid;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getVipLevel() {
        return mVipLevel;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public void setUid(long mUid) {
        this.mUid = mUid;
    }

    public void setUsername(String mUsername) {
        this.mUsername = mUsername;
    }

    public void setVideo(boolean mVideo) {
        this.mVideo = mVideo;
    }

    public void setVipLevel(String mVipLevel) {
        this.mVipLevel = mVipLevel;
    }

    public boolean video() {
        return mVideo;
    }

}
