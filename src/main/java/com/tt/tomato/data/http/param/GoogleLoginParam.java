/*
 * Request body carrying one token string under the idToken key.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 谷歌登录请求
 */
public class GoogleLoginParam {

    /**
     * token
     */
    @SerializedName("idToken")
    private String mToken;

    public GoogleLoginParam(String token) {
        mToken = token;
    }

}
