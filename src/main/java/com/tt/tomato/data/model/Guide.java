package com.tt.tomato.data.model;

/**
 * Each constant names one on-screen hint shown to the user.
 */
public enum Guide {

    // <=============================> FIELDS

    /**
     * 提示可移动直播悬浮窗
     */
    LIVE_SETTING,

    /**
     * 提示可左右滑动切换直播间
     */
    LIVE_SLIDE

    // END OF FIELDS <=============================>

}
