/*
 * Extends LiveText with a style code, a sender LiveUser and an HTML string; LiveAction, LiveEntry,
 * LiveGift and LiveLuckGift build on it.
 */
package com.tt.tomato.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LiveChat extends LiveText {

    private String mHtml;

    @SerializedName("style")
    private int mStyle;

    @SerializedName("user")
    private LiveUser mUser;

    public String getHtml() {
        return mHtml;
    }

    public int getStyle() {
        return mStyle;
    }

    public LiveUser getUser() {
        return mUser;
    }

    public void setHtml(String mHtml) {
        this.mHtml = mHtml;
    }

    public void setStyle(int mStyle) {
        this.mStyle = mStyle;
    }

    public void setUser(LiveUser mUser) {
        this.mUser = mUser;
    }

}
