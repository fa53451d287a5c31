/*
 * Two user lists parsed by Gson: waiting users under waiting and connected users under connecting.
 * A missing key leaves its list null, not empty.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuestList {

    @SerializedName("waiting")
    private List<UserBase> mWaitingUsers;
    @SerializedName("connecting")
    private List<UserBase> mConnectedUsers;

    public List<UserBase> getConnectedUsers() {
        return mConnectedUsers;
    }

    public List<UserBase> getWaitingUsers() {
        return mWaitingUsers;
    }

    public void setConnectedUsers(List<UserBase> connectedUsers) {
        mConnectedUsers = connectedUsers;
    }

    public void setWaitingUsers(List<UserBase> waitingUsers) {
        mWaitingUsers = waitingUsers;
    }

}
