/*
 * A LiveChat message carrying a gift id, count, icon URL, deeplink and luck value. It shares the
 * keys "gid", "count", "iconUrl" and "luck" with LiveGift but does not extend it, so code that
 * checks for LiveGift will not match these objects.
 */
package com.tt.tomato.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LiveLuckGift extends LiveChat {

    @SerializedName("count")
    private int mCount;

    @SerializedName("deeplink")
    private String mDeeplink;

    @SerializedName("gid")
    private long mGid;

    @SerializedName("iconUrl")
    private String mIconUrl;

    /**
     * As in LiveGift, the key "luck" lands in a field named mTimes, read through getTimes().
     */
    @SerializedName("luck")
    private int mTimes;

    public int getCount() {
        return mCount;
    }

    public String getDeeplink() {
        return mDeeplink;
    }

    public long getGid() {
        return mGid;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public int getTimes() {
        return mTimes;
    }

    public void setCount(int mCount) {
        this.mCount = mCount;
    }

    public void setDeeplink(String mDeeplink) {
        this.mDeeplink = mDeeplink;
    }

    public void setGid(long mGid) {
        this.mGid = mGid;
    }

    public void setIconUrl(String mIconUrl) {
        this.mIconUrl = mIconUrl;
    }

    public void setTimes(int mTimes) {
        this.mTimes = mTimes;
    }

}
