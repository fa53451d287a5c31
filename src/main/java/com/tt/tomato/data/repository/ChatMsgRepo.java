package com.tt.tomato.data.repository;

import com.tt.tomato.data.db.DatabaseFactory;
import com.tt.tomato.data.db.dao.ChatMsgDao;

/**
 * Thin wrapper over ChatMsgDao.
 */
public class ChatMsgRepo {

    private ChatMsgDao mDao;

    public ChatMsgRepo() {
        mDao = DatabaseFactory.getDatabase().chatMsgDao();
    }

    /**
     * state is a ChatMsg.State ordinal.
     */
    public void updateState(long id, int state) {
        mDao.updateState(id, state);
    }
}
