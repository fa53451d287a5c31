/*
 * Wraps a user, seat, seat operation and title as one row of a multi-item list, choosing the row
 * type from which of user and seat are present.
 */
package com.tt.tomato.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiGuest implements MultiItemEntity {
    /**
     * These three constants are the only values getItemType returns.
     */
    public static final int GUEST_TYPE_JOIN = 2;
    public static final int GUEST_TYPE_SEAT = 1;
    public static final int GUEST_TYPE_TITLE = 0;
    private SeatOperation mOperation;
    private Seat mSeat;
    private String mTitle;
    private UserBase mUser;

    public MultiGuest(UserBase userBase, Seat seat, SeatOperation seatOperation, String title) {
        this.mUser = userBase;
        this.mSeat = seat;
        this.mOperation = seatOperation;
        this.mTitle = title;
    }

    /**
     * Seat wins over user: a seat gives 1, neither user nor seat gives 0, and a user alone gives
     * 2. Title and operation play no part, so an item with neither is a title row even if mTitle
     * is null.
     */
    public int getItemType() {
        if (this.mUser == null && this.mSeat == null) {
            return 0;
        } else if (this.mSeat != null) {
            return GUEST_TYPE_SEAT;
        } else {
            return GUEST_TYPE_JOIN;
        }
    }

    public SeatOperation getOperation() {
        return this.mOperation;
    }

    public Seat getSeat() {
        return this.mSeat;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public UserBase getUser() {
        return this.mUser;
    }

    public void setOperation(SeatOperation seatOperation) {
        this.mOperation = seatOperation;
    }

    public void setSeat(Seat seat) {
        this.mSeat = seat;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setUser(UserBase userBase) {
        this.mUser = userBase;
    }
}
