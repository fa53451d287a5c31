/*
 * Single shared LiveData holding the chat list, so every observer sees the same list.
 */
package com.tt.tomato.data.model.manager;

import androidx.lifecycle.LiveData;

import com.tt.tomato.data.model.ChatListInfo;

import java.util.List;

public class ChatListLiveData extends LiveData<List<ChatListInfo>> {

    private static class SingletonFactory {
        private static ChatListLiveData sInstance = new ChatListLiveData();

        static ChatListLiveData getSingleton() {
            return sInstance;
        }
    }

    private ChatListLiveData() {
    }

    public static ChatListLiveData getInstance() {
        return ChatListLiveData.SingletonFactory.getSingleton();
    }

    /**
     * postValue can be called from any thread; observers are notified later on the main thread.
     */
    public void setChatListInfos(List<ChatListInfo> infos) {
        postValue(infos);
    }

    /**
     * Empties the current list in place without posting, so observers are not notified of the
     * change.
     */
    public void clear() {
        List<ChatListInfo> infos = getValue();
        if (infos != null) infos.clear();
    }
}
