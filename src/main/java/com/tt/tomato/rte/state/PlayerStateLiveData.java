/*
 * Holds one process-wide LiveData of PlayerState, created on first use through a holder class.
 * setState uses postValue, so it can be called from any thread. Observers get the value later on
 * the main thread, and rapid posts may collapse to the last one.
 */
package com.tt.tomato.rte.state;

import androidx.lifecycle.LiveData;

/**
 * 播放器状态
 */
public class PlayerStateLiveData extends LiveData<PlayerState> {

    private static class SingletonFactory {
        private final static PlayerStateLiveData instance = new PlayerStateLiveData();

        static PlayerStateLiveData getInstance() {
            return instance;
        }
    }


    public static PlayerStateLiveData getInstance() {
        return PlayerStateLiveData.SingletonFactory.getInstance();
    }

    public void setState(PlayerState state) {
        postValue(state);
    }

    private PlayerStateLiveData() {

    }
}
