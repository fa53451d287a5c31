/*
 * Set of yes/no flags that Gson reads from the close, hangup, invite, mute and seat keys, each
 * false when absent. RoomOperate wraps one of these for each entry of MultiGuestLiveOperateBoard.
 */
package com.tt.tomato.data.im.payload.room;

import com.google.gson.annotations.SerializedName;

public class MultiGuestLiveOperate {

    @SerializedName("close")
    private boolean mClose;
    @SerializedName("hangup")
    private boolean mHangup;
    @SerializedName("invite")
    private boolean mInvite;
    @SerializedName("mute")
    private boolean mMute;
    @SerializedName("seat")
    private boolean mSeat;

    /**
     * Getters carry the bare flag name with no get or is prefix, as in MultiGuestLiveSeatInfo;
     * Gson reads the fields directly, so getter names do not affect parsing.
     */
    public boolean close() {
        return mClose;
    }

    public boolean hangup() {
        return mHangup;
    }

    public boolean invite() {
        return mInvite;
    }

    public boolean mute() {
        return mMute;
    }

    public boolean seat() {
        return mSeat;
    }

    public void setClose(boolean close) {
        mClose = close;
    }

    public void setHangup(boolean hangup) {
        mHangup = hangup;
    }

    public void setInvite(boolean invite) {
        mInvite = invite;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    public void setSeat(boolean seat) {
        mSeat = seat;
    }

}
