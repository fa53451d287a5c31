package com.tt.tomato.data.model;

/**
 * 麦位状态
 */
public enum SeatState {
    /**
     * 空麦
     */
    FREE,
    /**
     * 邀请中
     */
    INVITE,
    /**
     * 锁麦
     */
    LOCK,
    /**
     * 音频麦位
     */
    AUDIO,
    /**
     * 视频麦位
     */
    VIDEO,
}
