package com.tt.tomato.data.model.manager;

import androidx.lifecycle.LiveData;

/**
 * 未读公会消息数
 */
public class UnreadGuildLiveData extends LiveData<Integer> {

    private static class SingletonFactory {
        private static UnreadGuildLiveData sInstance = new UnreadGuildLiveData();

        static UnreadGuildLiveData getSingleton() {
            return sInstance;
        }
    }

    private UnreadGuildLiveData() {
    }

    public static UnreadGuildLiveData getInstance() {
        return SingletonFactory.getSingleton();
    }

    /**
     * 0 until a count has been set.
     */
    public int getUnreadCount() {
        Integer count = getValue();
        return count == null ? 0 : count;
    }

    /**
     * Posted, so it may be called from any thread.
     */
    public void setUnreadCount(int count) {
        postValue(count);
    }
}
