/*
 * Carries a room id, a user id and two seat values, one before and one after a change; all four
 * are set once by the constructor and only read back through getters.
 */
package com.tt.tomato.ui.live.multiguestlive;

import com.tt.tomato.data.model.SeatDto;

public class SeatViewRefreshInfo{

    private long roomId;
    private long userId;
    private SeatDto oldSeat;
    private SeatDto newSeat;

    public SeatViewRefreshInfo(long roomId, long userId, SeatDto oldSeat, SeatDto newSeat) {
        this.roomId = roomId;
        this.userId = userId;
        this.oldSeat = oldSeat;
        this.newSeat = newSeat;
    }

    public long getRoomId() {
        return roomId;
    }

    public SeatDto getNewSeat() {
        return newSeat;
    }

    public long getUserId() {
        return userId;
    }

    public SeatDto getOldSeat() {
        return oldSeat;
    }
}
