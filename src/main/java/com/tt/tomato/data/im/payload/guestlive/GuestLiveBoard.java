/*
 * Holds a board payload mapped by Gson: counts of connecting and waiting guests, plus a list of
 * GuestLiveUser entries read from the "headList" key. When a key is absent from the JSON, its
 * field keeps the Java default of 0 or null.
 */
package com.tt.tomato.data.im.payload.guestlive;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuestLiveBoard {

    @SerializedName("connecting")
    private int mConnectingCount;

    /**
     * Null rather than empty when "headList" is missing. getUsers and setUsers pass the same list
     * instance through without copying it.
     */
    @SerializedName("headList")
    private List<GuestLiveUser> mUsers;

    @SerializedName("waiting")
    private int mWaitingCount;

    public int getConnectingCount() {
        return mConnectingCount;
    }

    public List<GuestLiveUser> getUsers() {
        return mUsers;
    }

    public int getWaitingCount() {
        return mWaitingCount;
    }

    public void setConnectingCount(int mConnectingCount) {
        this.mConnectingCount = mConnectingCount;
    }

    public void setUsers(List<GuestLiveUser> mUsers) {
        this.mUsers = mUsers;
    }

    public void setWaitingCount(int mWaitingCount) {
        this.mWaitingCount = mWaitingCount;
    }

}
