/*
 * Gson message with one nullable flag; the boxed Boolean stays null when onoff is absent, so
 * callers can tell a missing value from false.
 */
package com.tt.tomato.data.im.payload.room;

import com.google.gson.annotations.SerializedName;

public class MultiGuestLivePubScreen {

    @SerializedName("onoff")
    private Boolean onoff;

    public Boolean getOnoff() {
        return onoff;
    }

    public void setOnoff(Boolean onoff) {
        this.onoff = onoff;
    }
}
