/*
 * Request body that Gson writes as one field, tid, set at construction.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 主播详情请求
 */
public class AnchorParam {

    @SerializedName("tid")
    private long mTid;

    public AnchorParam(long tid) {
        mTid = tid;
    }

}
