/*
 * Gson-mapped video chat message holding a video URL from "videoUrl", its length in seconds and a
 * textInList string.
 */
package com.tt.tomato.data.im.payload.chat;

import com.google.gson.annotations.SerializedName;

public class ChatVideo {

    /**
     * Defaults to 0 when "seconds" is missing from the payload.
     */
    @SerializedName("seconds")
    private long mSeconds;
    @SerializedName("textInList")
    private String mTextInList;
    @SerializedName("videoUrl")
    private String mUrl;

    public long getSeconds() {
        return mSeconds;
    }

    public String getTextInList() {
        return mTextInList;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setSeconds(long seconds) {
        this.mSeconds = seconds;
    }

    public void setTextInList(String textInList) {
        this.mTextInList = textInList;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }
}
