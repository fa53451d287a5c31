/*
 * Declares the Room database holding eight entity tables and exposes one DAO per accessor; Room
 * generates the implementing class, and DatabaseFactory builds its single instance with the
 * migrations.
 */
package com.tt.tomato.data.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.tt.tomato.data.db.dao.BillingPurchaseDao;
import com.tt.tomato.data.db.dao.ChatInfoDao;
import com.tt.tomato.data.db.dao.ChatMsgDao;
import com.tt.tomato.data.db.dao.ChatUserDao;
import com.tt.tomato.data.db.dao.GuildMsgDao;
import com.tt.tomato.data.db.dao.IMSettingsDao;
import com.tt.tomato.data.db.dao.LiveForbidRecordDao;
import com.tt.tomato.data.db.dao.MusicDao;
import com.tt.tomato.data.db.dao.UserDao;
import com.tt.tomato.data.model.BillingPurchase;
import com.tt.tomato.data.model.ChatMsg;
import com.tt.tomato.data.model.ChatUser;
import com.tt.tomato.data.model.GuildMsg;
import com.tt.tomato.data.model.IMSettings;
import com.tt.tomato.data.model.LiveForbidRecord;
import com.tt.tomato.data.model.Music;
import com.tt.tomato.data.model.User;

/**
 * Raising version needs a matching Migration in DatabaseFactory, since without one Room throws
 * when opening an older file; each entity listed must also match the table its migration creates.
 */
@Database(entities = {User.class, IMSettings.class, ChatUser.class, ChatMsg.class, LiveForbidRecord.class, BillingPurchase.class, Music.class, GuildMsg.class}, version = 3)
public abstract class AppDatabase extends RoomDatabase {
    // Every abstract accessor is implemented by Room's generated subclass, so callers reach them
    // through DatabaseFactory rather than constructing this class.
    public abstract UserDao userDao();
    public abstract IMSettingsDao imSettingsDao();
    public abstract LiveForbidRecordDao liveForbidRecordDao();
    public abstract BillingPurchaseDao billingPurchaseDao();
    public abstract ChatInfoDao chatInfoDao();
    public abstract ChatMsgDao chatMsgDao();
    public abstract ChatUserDao chatUserDao();
    public abstract MusicDao musicDao();
    public abstract GuildMsgDao guildMsgDao();
}
