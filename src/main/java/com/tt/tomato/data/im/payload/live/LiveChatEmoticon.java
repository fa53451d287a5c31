/*
 * Repeats LiveChat's html, style and user fields but extends LiveText directly, so it is not a
 * LiveChat. It adds a show flag that Gson reads from the key "show", because that field has no
 * @SerializedName.
 */
package com.tt.tomato.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LiveChatEmoticon extends LiveText {

    private String mHtml;

    @SerializedName("style")
    private int mStyle;

    @SerializedName("user")
    private LiveUser mUser;

    private int show;//0 不显示表情 1显示表情

    public String getHtml() {
        return mHtml;
    }

    public int getShow() {
        return show;
    }

    public int getStyle() {
        return mStyle;
    }

    public LiveUser getUser() {
        return mUser;
    }

    /**
     * Only the exact value 1 counts; 0, 2 or a missing key (left at 0) all give false.
     */
    public boolean isNeedShow() {
        return show == 1;
    }

    public void setHtml(String mHtml) {
        this.mHtml = mHtml;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setStyle(int mStyle) {
        this.mStyle = mStyle;
    }

    public void setUser(LiveUser mUser) {
        this.mUser = mUser;
    }

}
