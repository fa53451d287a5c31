/*
 * Gson message for a seat invitation that names the room, the seat index, the user id and name,
 * and the id from operateUserId. Numeric keys that are absent stay 0, and the name stays null.
 */
package com.tt.tomato.data.im.payload.room;

import com.google.gson.annotations.SerializedName;

public class MultiGuestLiveSeatInvite {

    /**
     * operateUserId and userId are separate keys and separate fields; this class never derives one
     * from the other.
     */
    @SerializedName("operateUserId")
    private long   mOperateUserId;
    @SerializedName("roomId")
    private long   mRoomId;
    @SerializedName("seatIndex")
    private int    mSeatIndex;
    @SerializedName("userId")
    private long   mUserId;
    @SerializedName("userName")
    private String mUserName;

    public long getOperateUserId() {
        return mOperateUserId;
    }

    public long getRoomId() {
        return mRoomId;
    }

    public int getSeatIndex() {
        return mSeatIndex;
    }

    public long getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setOperateUserId(long operateUserId) {
        mOperateUserId = operateUserId;
    }

    public void setRoomId(long roomId) {
        mRoomId = roomId;
    }

    public void setSeatIndex(int seatIndex) {
        mSeatIndex = seatIndex;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

}
