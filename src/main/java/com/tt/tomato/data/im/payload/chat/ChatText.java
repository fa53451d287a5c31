/*
 * Gson payload of a text chat message. body holds the message text, and textInList holds the text
 * shown in the chat list.
 */
package com.tt.tomato.data.im.payload.chat;

import com.google.gson.annotations.SerializedName;

/**
 * A text chat message.
 */
public class ChatText {

    @SerializedName("textInList")
    private String mTextInList;
    @SerializedName("body")
    private String mBody;

    public String getBody() {
        return mBody;
    }

    public String getTextInList() {
        return mTextInList;
    }
}
