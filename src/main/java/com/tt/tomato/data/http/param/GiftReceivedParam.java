/*
 * Gson request body for a paged list for one user id: tid, limit and offset.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 主播收到礼物请求
 */
public class GiftReceivedParam {

    /**
     * 主播ID
     */
    @SerializedName("tid")
    private long mTid;

    /**
     * 每页{limit}条数据
     */
    @SerializedName("limit")
    private int mLimit;

    /**
     * 页码
     */
    @SerializedName("offset")
    private int mOffset;

    /**
     * Parameter order is tid, limit, offset, with limit before offset.
     */
    public GiftReceivedParam(long tid, int limit, int offset) {
        mTid = tid;
        mLimit = limit;
        mOffset = offset;
    }

}
