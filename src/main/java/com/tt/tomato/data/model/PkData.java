/*
 * Holds PK state from JSON: the current State, self and opponent grades, source and destination
 * Agora channel configurations, and two off switches for invites and matching. Only the two
 * switches have setters; everything else is set by deserialization and read through getters.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

public class PkData {
    @SerializedName("destAgoraChannelToken")
    private RtcConfig mDestRtcConfig;
    @SerializedName("inviteOff")
    private boolean mInviteOff;
    @SerializedName("matchOff")
    private boolean mMatchOff;
    /**
     * The JSON key match holds the opponent's grade, and self holds this side's.
     */
    @SerializedName("match")
    private PkGrade mOpponentGrade;
    @SerializedName("self")
    private PkGrade mSelfGrade;
    @SerializedName("srcAgoraChannelToken")
    private RtcConfig mSrcRtcConfig;
    /**
     * Parsed from the state key by enum constant name; Gson leaves it null when the value is
     * missing or unknown.
     */
    @SerializedName("state")
    private State mState;

    public RtcConfig getDestRtcConfig() {
        return mDestRtcConfig;
    }

    public PkGrade getOpponentGrade() {
        return mOpponentGrade;
    }

    public PkGrade getSelfGrade() {
        return mSelfGrade;
    }

    public RtcConfig getSrcRtcConfig() {
        return mSrcRtcConfig;
    }

    public State getState() {
        return mState;
    }

    public boolean inviteOff() {
        return mInviteOff;
    }

    public boolean matchOff() {
        return mMatchOff;
    }

    public void setInviteOff(boolean inviteOff) {
        this.mInviteOff = inviteOff;
    }

    public void setMatchOff(boolean matchOff) {
        this.mMatchOff = matchOff;
    }

    /**
     * pk状态
     */
    public enum State {
        /**
         * 待机
         */
        IDLE,
        /**
         * 等待
         */
        WAIT,
        /**
         * 进行中
         */
        PROCESS,
        /**
         * 总结
         */
        SUMMARY,
    }
}
