/*
 * Single shared LiveData that broadcasts IM connection state changes to observers.
 */
package com.tt.tomato.data.model.manager;

import androidx.lifecycle.LiveData;

import com.tt.tomato.data.model.IMState;

/**
 * IM 连接状态变化通知
 */
public class IMStateLiveData extends LiveData<IMState> {

    private static class SingletonFactory {
        private static IMStateLiveData sInstance = new IMStateLiveData();

        static IMStateLiveData getSingleton() {
            return sInstance;
        }
    }

    private IMStateLiveData() {
    }

    public static IMStateLiveData getInstance() {
        return IMStateLiveData.SingletonFactory.getSingleton();
    }

    /**
     * Posted, so this can be called off the main thread; several posts before delivery collapse to
     * the last one.
     */
    public void setState(IMState state) {
        postValue(state);
    }

    /**
     * Resetting means reporting a successful connection.
     */
    public void reset() {
        postValue(IMState.CONNECT_SUCCESS);
    }
}
