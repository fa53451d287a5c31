/*
 * Gson message carrying a single count, the value of the joining key, which stays 0 when the key
 * is absent.
 */
package com.tt.tomato.data.im.payload.room;

import com.google.gson.annotations.SerializedName;

public class MultiGuestLiveJoinCount {

    @SerializedName("joining")
    private int joining;

    public int getJoining() {
        return joining;
    }

    public void setJoining(int joining) {
        this.joining = joining;
    }
}
