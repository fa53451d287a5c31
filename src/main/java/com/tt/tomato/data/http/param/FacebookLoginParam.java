/*
 * Request body carrying one token string under the accessToken key.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * Facebook登录请求
 */
public class FacebookLoginParam {

    /**
     * token
     */
    @SerializedName("accessToken")
    private String mToken;

    public FacebookLoginParam(String token) {
        mToken = token;
    }

}
