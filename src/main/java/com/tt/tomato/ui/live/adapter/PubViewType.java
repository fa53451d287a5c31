package com.tt.tomato.ui.live.adapter;

/**
 * Row kinds of the public list. Reordering the constants changes their ordinal() values.
 */
public enum PubViewType {
    /**
     * 文本
     */
    TEXT,
    /**
     * 可跳转文本
     */
    TEXT_JUMP,
    /**
     * 关注
     */
    FOLLOW,
    /**
     * 送礼提示
     */
    SEND_GIFT_TIPS,
    /**
     * 发言提示
     */
    SEND_TEXT_TIPS,
    /**
     * 开通会员提示
     */
    LIVE_OPEN_VIP_TIPS,
    /**
     * 房间公告
     */
    ROOM_PUB_NOTICE,
    /**
     * 表情
     */
    EMOTICON
}
