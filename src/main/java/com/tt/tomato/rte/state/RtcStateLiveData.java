/*
 * Holds one process-wide LiveData of RtcState, created on first use, that posts a single RtcState
 * instance it owns. updateState and reset may be called from any thread through postValue.
 */
package com.tt.tomato.rte.state;

import androidx.lifecycle.LiveData;

public class RtcStateLiveData extends LiveData<RtcState> {


    private static class SingletonFactory {
        private final static RtcStateLiveData instance = new RtcStateLiveData();

        static RtcStateLiveData getInstance() {
            return instance;
        }
    }


    private final RtcState rtcState = new RtcState();


    public static RtcStateLiveData getInstance() {
        return RtcStateLiveData.SingletonFactory.getInstance();
    }

    public void reset() {
        rtcState.reset();
        postValue(rtcState);
    }

    /**
     * Fields are written in place before posting, so observers share one object whose values may
     * already be newer than the post they were notified for.
     */
    public void updateState(int state, int reason) {
        rtcState.setState(state);
        rtcState.setReason(reason);
        postValue(rtcState);
    }

    private RtcStateLiveData() {

    }
}
