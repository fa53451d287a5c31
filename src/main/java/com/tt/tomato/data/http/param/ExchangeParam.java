/*
 * Gson request body with two amounts, scoreAmount and jewelAmount, passed through unchanged from
 * the constructor.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 请求参数，兑换积分
 */
public class ExchangeParam {

    /**
     * 积分数量
     */
    @SerializedName("scoreAmount")
    private long scoreAmount;

    /**
     * jewel兑换后数量
     */
    @SerializedName("jewelAmount")
    private long jewelAmount;

    public ExchangeParam(long scoreAmount, long jewelAmount) {
        this.scoreAmount = scoreAmount;
        this.jewelAmount = jewelAmount;
    }

}
