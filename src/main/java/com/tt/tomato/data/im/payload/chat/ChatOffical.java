/*
 * Gson-mapped official message with a deep link, an image URL, text and an i18n text, each a
 * String read from its own key and null when absent.
 */
package com.tt.tomato.data.im.payload.chat;

import com.google.gson.annotations.SerializedName;

public class ChatOffical {

    @SerializedName("deeplink")
    private String mDeeplink;
    @SerializedName("imgUrl")
    private String mImgUrl;
    @SerializedName("text")
    private String mText;
    /**
     * Holds the raw "textI18n" value; callers choose between it and text.
     */
    @SerializedName("textI18n")
    private String mTextI18n;

    public String getDeeplink() { return mDeeplink; }
    public String getImgUrl() { return mImgUrl; }
    public String getText() { return mText; }
    public String getTextI18n() { return mTextI18n; }

    public void setDeeplink(String deeplink) { this.mDeeplink = deeplink; }
    public void setImgUrl(String imgUrl) { this.mImgUrl = imgUrl; }
    public void setText(String text) { this.mText = text; }
    public void setTextI18n(String textI18n) { this.mTextI18n = textI18n; }
}
