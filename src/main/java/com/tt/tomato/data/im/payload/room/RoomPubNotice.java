/*
 * Gson message pairing an on/off flag with a text string from the keys onoff and text; absent keys
 * give false and null. Unlike RoomPub, it does not extend LiveText.
 */
package com.tt.tomato.data.im.payload.room;

import com.google.gson.annotations.SerializedName;

public class RoomPubNotice {

    @SerializedName("onoff")
    private boolean mOnoff;
    @SerializedName("text")
    private String  mText;

    public boolean getOnoff() {
        return this.mOnoff;
    }

    public String getText() {
        return this.mText;
    }

    public void setOnoff(boolean onoff) {
        this.mOnoff = onoff;
    }

    public void setText(String text) {
        this.mText = text;
    }

}
