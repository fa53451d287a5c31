/*
 * Gson-only message carrying a PK id and a countdown in seconds from the countdownSeconds key;
 * unlike PkBoard it is not Parcelable, and keys missing from the JSON leave both values at 0.
 */
package com.tt.tomato.data.im.payload.pk;

import com.google.gson.annotations.SerializedName;

public class PkCountdown {

    @SerializedName("countdownSeconds")
    private int mCountdown;
    @SerializedName("pkId")
    private long mPkId;

    public int getCountdown() {
        return mCountdown;
    }

    public long getPkId() {
        return mPkId;
    }

    public void setCountdown(int countdown) {
        mCountdown = countdown;
    }

    public void setPkId(long pkId) {
        mPkId = pkId;
    }

}
