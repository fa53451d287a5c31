package com.tt.tomato.data.model.manager;

import androidx.lifecycle.LiveData;

/**
 * 未读客服消息数
 */
public class UnreadCustomerLiveData extends LiveData<Integer> {

    private static class SingletonFactory {
        private static UnreadCustomerLiveData sInstance = new UnreadCustomerLiveData();

        static UnreadCustomerLiveData getSingleton() {
            return sInstance;
        }
    }

    private UnreadCustomerLiveData() {
    }

    public static UnreadCustomerLiveData getInstance() {
        return SingletonFactory.getSingleton();
    }

    /**
     * Posted, so it may be called from any thread.
     */
    public void setUnreadCount(int count) {
        postValue(count);
    }
}
