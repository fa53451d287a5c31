package com.tt.tomato.data.model;

/**
 * Request codes must stay distinct from any other code handled in the same result callback.
 */
public class GoogleConfig {

    // <=============================> FIELDS

    /**
     *  处理登录的请求码
     */
    public static final int RC_SIGN_IN = 100;

    /**
     *  处理分享的请求码
     */
    public static final int RC_SHARE = 200;

    // END OF FIELDS <=============================>

}
