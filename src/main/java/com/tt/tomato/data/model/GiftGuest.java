/*
 * Plain pair of a seat index and a user id, with getters and setters. Both default to 0 until set.
 */
package com.tt.tomato.data.model;

public class GiftGuest {
    private int  seatIndex;
    private long userId;

    public int getSeatIndex() {
        return seatIndex;
    }

    public long getUserId() {
        return userId;
    }

    public void setSeatIndex(int seatIndex) {
        this.seatIndex = seatIndex;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
