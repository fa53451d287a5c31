/*
 * Forwards guild message reads and writes to the database's guild message DAO, which is fetched
 * once at construction. The list and unread-count queries are limited to one owner id. updateRead
 * applies a single read flag through setAllRead.
 */
package com.tt.tomato.data.repository;

import com.tt.tomato.data.db.DatabaseFactory;
import com.tt.tomato.data.db.dao.GuildMsgDao;
import com.tt.tomato.data.model.GuildMsg;

import java.util.List;

public class GuildMsgRepo {

    private GuildMsgDao mDao;

    public GuildMsgRepo() {
        mDao = DatabaseFactory.getDatabase().guildMsgDao();
    }

    public void delete(GuildMsg... msgs) {
        mDao.delete(msgs);
    }

    public void deleteAll() {
        mDao.deleteAll();
    }

    public void insert(GuildMsg... msgs) {
        mDao.insert(msgs);
    }

    public List<GuildMsg> loadAll(Long owner) {
        return mDao.findByOwner(owner);
    }

    public int loadUnreadCount(Long owner){
        return mDao.countUnread(owner);
    }

    public void update(GuildMsg msg) {
        mDao.updateOne(msg);
    }

    public void update(GuildMsg... msgs) {
        mDao.update(msgs);
    }

    public void updateRead(boolean read){
        mDao.setAllRead(read);
    }
}
