package com.tt.tomato.ui.widget.rte;

/**
 * Code that uses ordinal() or stores ordinals depends on this declaration order.
 */
public enum Mode {

    /**
     * 初始化
     */
    IDEL,

    /**
     * 直播
     */
    LIVE,

    /**
     * PK
     */
    PK,

    /**
     * 一麦
     */
    GUESTLIVE1,

    /**
     * 九麦 主播设置 无人看说话
     */
    GUESTLIVE9_SETTING,
    /**
     * 六麦 主播设置 无人看说话
     */
    GUESTLIVE6_SETTING,

    /**
     * 九麦 听说话
     */
    GUESTLIVE9,

    /**
     * 六麦 听说话
     */
    GUESTLIVE6,

    /**
     * 语音游戏房
     */
    GAME,

    /**
     * 九麦 主播设置 无人看说话
     */
    AUDIOLIVE9_SETTING,

    /**
     * 九麦 听说话
     */
    AUDIOLIVE9,

    /**
     * 九麦 语音游戏房
     */
    AUDIOLIVE9_GAME,

    /**
     * 九麦 设置游戏
     */
    AUDIOLIVE9_GAME_SETTING

}
