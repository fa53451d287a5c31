/*
 * Gson entry in MultiGuestLiveOperateBoard's list that wraps one MultiGuestLiveOperate flag set
 * under the key operate; getOperate returns null when that key is absent.
 */
package com.tt.tomato.data.im.payload.room;

import com.google.gson.annotations.SerializedName;

public class RoomOperate {

    @SerializedName("operate")
    private MultiGuestLiveOperate multiGuestLiveOperate;

    public MultiGuestLiveOperate getOperate() {
        return multiGuestLiveOperate;
    }

    public void setOperate(MultiGuestLiveOperate multiGuestLiveOperate) {
        this.multiGuestLiveOperate = multiGuestLiveOperate;
    }

}
