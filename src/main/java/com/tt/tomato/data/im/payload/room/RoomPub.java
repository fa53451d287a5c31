/*
 * Live text payload that extends LiveText with one on/off flag from the key onoff, false when
 * absent; its getter is isOnoff.
 */
package com.tt.tomato.data.im.payload.room;

import com.google.gson.annotations.SerializedName;
import com.tt.tomato.data.im.payload.live.LiveText;

public class RoomPub extends LiveText {

    @SerializedName("onoff")
    private boolean mOnOff;

    public boolean isOnoff() {
        return this.mOnOff;
    }

    public void setOnoff(boolean onoff) {
        this.mOnOff = onoff;
    }
}
