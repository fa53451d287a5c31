/*
 * Holds one process-wide LiveData of RtcRemoteVideoState, created on first use, that posts a
 * single state object it owns. updateState and reset may be called from any thread because they
 * publish through postValue.
 */
package com.tt.tomato.rte.state;

import androidx.lifecycle.LiveData;

/**
 * rtc 远端视频状态 livedata
 */
public class RtcRemoteVideoStateLiveData extends LiveData<RtcRemoteVideoState> {


    private static class SingletonFactory {
        private final static RtcRemoteVideoStateLiveData instance = new RtcRemoteVideoStateLiveData();

        static RtcRemoteVideoStateLiveData getInstance() {
            return instance;
        }
    }


    private final RtcRemoteVideoState rtcRemoteVideoState = new RtcRemoteVideoState();


    public static RtcRemoteVideoStateLiveData getInstance() {
        return RtcRemoteVideoStateLiveData.SingletonFactory.getInstance();
    }

    public void reset() {
        rtcRemoteVideoState.reset();
        postValue(rtcRemoteVideoState);
    }

    /**
     * Every update mutates and posts the same object, so an observer's reference can already show
     * a later update; copy the fields if they must be kept.
     */
    public void updateState(int state, int reason) {
        rtcRemoteVideoState.setState(state);
        rtcRemoteVideoState.setReason(reason);
        postValue(rtcRemoteVideoState);
    }

    private RtcRemoteVideoStateLiveData() {

    }
}
