/*
 * Gson-mapped image chat message with an image URL from "imgUrl" and a textInList string.
 */
package com.tt.tomato.data.im.payload.chat;

import com.google.gson.annotations.SerializedName;

public class ChatImg {

    @SerializedName("textInList")
    private String mTextInList;
    @SerializedName("imgUrl")
    private String mUrl;

    public String getTextInList() {
        return mTextInList;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setTextInList(String textInList) {
        this.mTextInList = textInList;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }
}
