/*
 * Gson request body for a paged ranking: country, optional tid, a RankPeriod, limit and offset.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;
import com.tt.tomato.data.model.RankPeriod;

/**
 * 礼物排行榜请求
 */
public class GiftRankParam {

    /**
     * 国家
     */
    @SerializedName("country")
    private String mCountry;

    /**
     * 主播id
     */
    @SerializedName("tid")
    private Long mTid;

    /**
     * 周期，参考枚举RankPeriod
     */
    @SerializedName("period")
    private RankPeriod mPeriod;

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
     * Arguments come in the order limit, then offset. Swapping them silently changes paging. tid
     * is boxed and may be null.
     */
    public GiftRankParam(String country, Long tid, RankPeriod period, int limit, int offset) {
        mCountry = country;
        mTid = tid;
        mPeriod = period;
        mLimit = limit;
        mOffset = offset;
    }

}
