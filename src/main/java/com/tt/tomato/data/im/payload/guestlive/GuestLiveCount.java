/*
 * Carries only the connecting and waiting counts, under the same JSON keys as GuestLiveBoard but
 * without the user list; a missing key leaves its count at 0.
 */
package com.tt.tomato.data.im.payload.guestlive;

import com.google.gson.annotations.SerializedName;

public class GuestLiveCount {

    @SerializedName("connecting")
    private int mConnectingCount;
    @SerializedName("waiting")
    private int mWaitingCount;

    public int getConnectingCount() {
        return mConnectingCount;
    }

    public int getWaitingCount() {
        return mWaitingCount;
    }

    public void setConnectingCount(int mConnectingCount) {
        this.mConnectingCount = mConnectingCount;
    }

    public void setWaitingCount(int mWaitingCount) {
        this.mWaitingCount = mWaitingCount;
    }

}
