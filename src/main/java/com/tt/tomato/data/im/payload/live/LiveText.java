/*
 * Base payload holding a text and its textI18n variant; LiveChat, LiveChatEmoticon and
 * LiveTextJump extend it. Both strings are null when their keys are missing, and nothing here
 * chooses between them.
 */
package com.tt.tomato.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LiveText {

    @SerializedName("text")
    private String mText;

    @SerializedName("textI18n")
    private String mTextI18n;

    public String getText() {
        return mText;
    }

    public String getTextI18n() {
        return mTextI18n;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public void setTextI18n(String mTextI18n) {
        this.mTextI18n = mTextI18n;
    }

}
