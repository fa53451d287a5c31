/*
 * Gson-mapped level-up notice carrying one int level from the "level" key.
 */
package com.tt.tomato.data.im.payload.chat;

import com.google.gson.annotations.SerializedName;

public class ChatUserLevelUp {

    @SerializedName("level")
    private int mLevel;

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int mLevel) {
        this.mLevel = mLevel;
    }
}
