/*
 * Gson-mapped payload with one boolean switch from the "onoff" key, false when absent.
 */
package com.tt.tomato.data.im.payload;

import com.google.gson.annotations.SerializedName;

public class Onoff {

    @SerializedName("onoff")
    private boolean mOn;

    public boolean isOn() {
        return mOn;
    }

    public void setOn(boolean on) {
        this.mOn = on;
    }
}
