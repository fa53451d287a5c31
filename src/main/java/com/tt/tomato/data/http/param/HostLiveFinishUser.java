/*
 * Gson request body for a paged list tied to one live room: limit, offset and lid.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class HostLiveFinishUser {

    /**
     * 每页limit条数据
     */
    @SerializedName("limit")
    private int mLimit;

    /**
     * 页码
     */
    @SerializedName("offset")
    private int mOffset;

    /**
     * 直播间ID
     */
    @SerializedName("lid")
    private long mLiveId;

    /**
     * Parameter order is offset, limit, room id, which differs from the field order above.
     */
    public HostLiveFinishUser(int offset, int limit, long live) {
        this.mOffset = offset;
        this.mLimit = limit;
        this.mLiveId = live;

    }
}
