/*
 * Gson request body sending a list of user ids as tids plus an onoff flag. The list is stored as
 * passed.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 一键关注推荐主播请求参数
 */
public class FollowNewRecommendHostParam {
    /**
     * 用户id
     */
    @SerializedName("tids")
    private List<Long> ids;

    @SerializedName("onoff")
    private boolean onoff;

    public FollowNewRecommendHostParam(List<Long> ids, boolean onoff) {
        this.ids = ids;
        this.onoff = onoff;
    }

}
