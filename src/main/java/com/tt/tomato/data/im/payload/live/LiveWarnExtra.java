/*
 * Gson payload for a live-room warning that adds to LiveText an action code, a force flag and a
 * countdown; any field missing from the JSON keeps false, 0 or null.
 */
package com.tt.tomato.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LiveWarnExtra extends LiveText {

    @SerializedName("fn")
    private FN       mFn;
    @SerializedName("force")
    private boolean  mForce;
    @SerializedName("countdown")
    private int      mCountdown;

    public boolean force() {
        return mForce;
    }

    public int getCountdown() {
        return mCountdown;
    }

    public FN getFn() {
        return mFn;
    }

    public void setCountdown(int countdown) {
        mCountdown = countdown;
    }

    public void setFn(FN fn) {
        mFn = fn;
    }

    public void setForce(boolean force) {
        mForce = force;
    }

    /**
     * Gson matches constant names exactly, so the "fn" value must be spelled as one of these; any
     * other value leaves mFn null.
     */
    public enum FN {
        TRANS_PRICE,
        TRANS_PIP,
        OFF_CD
    }

}
