/*
 * Gson message listing the seats of a multi-guest live room, each pairing seat state with its
 * occupant; the list is null if seatList is absent.
 */
package com.tt.tomato.data.im.payload.room;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MultiGuestLiveBoard {

    @SerializedName("seatList")
    private List<MultiGuestLiveSeat> mSeats;

    public List<MultiGuestLiveSeat> getSeats() {
        return mSeats;
    }

    public void setSeats(List<MultiGuestLiveSeat> list) {
        mSeats = list;
    }

}
