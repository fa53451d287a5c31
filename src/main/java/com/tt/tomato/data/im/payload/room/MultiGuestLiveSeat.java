/*
 * One seat entry of MultiGuestLiveBoard, pairing the seat's state under the key seat with its
 * occupant under the key user; either can be null if its key is missing from the JSON.
 */
package com.tt.tomato.data.im.payload.room;

import com.google.gson.annotations.SerializedName;

public class MultiGuestLiveSeat {

    @SerializedName("seat")
    private MultiGuestLiveSeatInfo mSeatInfo;
    @SerializedName("user")
    private MultiGuestLiveUser     mUser;

    public MultiGuestLiveSeatInfo getSeatInfo() {
        return mSeatInfo;
    }

    public MultiGuestLiveUser getUser() {
        return mUser;
    }

    public void setSeatInfo(MultiGuestLiveSeatInfo multiGuestLiveSeatInfo) {
        mSeatInfo = multiGuestLiveSeatInfo;
    }

    public void setUser(MultiGuestLiveUser multiGuestLiveUser) {
        mUser = multiGuestLiveUser;
    }
}
