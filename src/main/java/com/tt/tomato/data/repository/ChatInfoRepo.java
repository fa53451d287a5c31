package com.tt.tomato.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.tt.tomato.MainApplication;
import com.tt.tomato.data.db.DatabaseFactory;
import com.tt.tomato.data.db.dao.ChatInfoDao;
import com.tt.tomato.data.model.ChatInfo;
import com.tt.tomato.data.model.ChatListInfo;

import java.util.List;

/**
 * Chat messages joined with their users (over ChatInfoDao), and the unread count of the customer
 * service chat, which is not stored as messages.
 */
public class ChatInfoRepo {

    private static final String CHAT_INFO = "chat_info";
    private static final String CUSTOMER_UNREAD = "customer_unread";

    private final ChatInfoDao mDao;
    private final SharedPreferences mPreferences;

    public ChatInfoRepo() {
        mDao = DatabaseFactory.getDatabase().chatInfoDao();
        mPreferences = MainApplication.getInstance().getSharedPreferences(CHAT_INFO, Context.MODE_PRIVATE);
    }

    public List<ChatInfo> loadChatInfos(long ownerUid, long uid, int offset, int limit) {
        return mDao.loadChatInfos(ownerUid, uid, offset, limit);
    }

    public List<ChatListInfo> loadChatList(long ownerUid) {
        return mDao.loadChatList(ownerUid);
    }

    /**
     * Unread messages of the owner, leaving out the conversation with exceptUid (-1 leaves out
     * none).
     */
    public int loadUnreadCount(long ownerUid, long exceptUid) {
        return mDao.countUnread(ownerUid, exceptUid);
    }

    public int loadCustomerCount() {
        return mPreferences.getInt(CUSTOMER_UNREAD, 0);
    }

    public void saveCustomerCount(int count) {
        mPreferences.edit().putInt(CUSTOMER_UNREAD, count).apply();
    }
}
