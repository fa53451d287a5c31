/*
 * Request body for a room action, carrying a room id, an operating user id, a target id and a seat
 * index. Three constructors set different subsets of these fields. Any field a constructor skips
 * stays 0 but is still serialized.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class RoomJoinParam {

    @SerializedName("roomId")
    private long mRoomId;
    @SerializedName("operateUserId")
    private long mOperateUserId;
    @SerializedName("tid")
    private long mTid;
    @SerializedName("index")
    private int mIndex;

    public RoomJoinParam(long roomId, long operateUserId, long tid, int index) {
        mRoomId = roomId;
        mOperateUserId = operateUserId;
        mTid = tid;
        mIndex = index;
    }

    public RoomJoinParam(long roomId, long operateUserId, long tid) {
        mRoomId = roomId;
        mOperateUserId = operateUserId;
        mTid = tid;
    }

    /**
     * The argument is a live session id stored as the room id; the operator, target and index all
     * stay 0.
     */
    public RoomJoinParam(long liveId) {
        mRoomId = liveId;
    }
}
