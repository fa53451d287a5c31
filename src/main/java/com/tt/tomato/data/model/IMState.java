package com.tt.tomato.data.model;

/**
 * Outcome of an IM connection attempt, either success or failure.
 */
public enum  IMState {

    // <=============================> FIELDS

    /**
     * 连接成功
     */
    CONNECT_SUCCESS,

    /**
     * 连接失败
     */
    CONNECT_FAIL

    // END OF FIELDS <=============================>

}
