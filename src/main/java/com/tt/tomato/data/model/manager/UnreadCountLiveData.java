package com.tt.tomato.data.model.manager;

import androidx.lifecycle.LiveData;

/**
 * 未读聊天消息数
 */
public class UnreadCountLiveData extends LiveData<Integer> {

    private static class SingletonFactory {
        private static UnreadCountLiveData sInstance = new UnreadCountLiveData();

        static UnreadCountLiveData getSingleton() {
            return sInstance;
        }
    }

    private UnreadCountLiveData() {
        super(0);
    }

    public static UnreadCountLiveData getInstance() {
        return SingletonFactory.getSingleton();
    }

    /**
     * Posted, so it may be called from any thread.
     */
    public void setUnreadCount(int count) {
        postValue(count);
    }
}
