/*
 * Gson message holding the list of RoomOperate entries from seatOperateList, each wrapping one
 * MultiGuestLiveOperate flag set.
 */
package com.tt.tomato.data.im.payload.room;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MultiGuestLiveOperateBoard {

    @SerializedName("seatOperateList")
    private List<RoomOperate> mSeatOperateList;

    public List<RoomOperate> getSeatOperateList() {
        return mSeatOperateList;
    }

    public void setSeatOperateList(List<RoomOperate> list) {
        mSeatOperateList = list;
    }
}
