/*
 * Holds a mutable pair of a remote video state code and the reason code for its last change. Both
 * are -1 until set and again after reset.
 */
package com.tt.tomato.rte.state;

/**
 * rtc 远端视频状态
 */
public class RtcRemoteVideoState {
    private int state = -1;         // 状态
    private int reason = -1;        // 导致状态改变的原因

    public int getReason() {
        return reason;
    }

    public int getState() {
        return state;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void reset() {
        this.state = -1;
        this.reason = -1;
    }
}
