/*
 * Gson request body to enter a room with a passphrase: lid plus passphrase, both set at
 * construction.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 进入门票直播间请求
 */
public class EntryTicketLiveParam {

    /**
     * 直播间ID
     */
    @SerializedName("lid")
    private long mLiveId;

    /**
     * 密码
     */
    @SerializedName("passphrase")
    private String mPwd;

    public EntryTicketLiveParam(long liveId, String pwd) {
        mLiveId = liveId;
        mPwd = pwd;
    }

}
