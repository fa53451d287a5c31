/*
 * Lazily builds one process-wide AppDatabase over a SQLCipher-encrypted file and upgrades older
 * files one version step at a time. getDatabase uses double-checked locking on a volatile field,
 * so concurrent first callers build it only once; sharedInstance just delegates.
 */
package com.tt.tomato.data.db;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.tt.tomato.MainApplication;
import com.tt.tomato.sc.SecurityUtil;

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory;

public class DatabaseFactory {

    private static volatile AppDatabase instance;
    /**
     * Upgrades version 1 files by adding the music table; IF NOT EXISTS makes a repeated run
     * harmless, and the columns must match the Music entity or Room's schema check fails on open.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            String sql = "CREATE TABLE IF NOT EXISTS music (path TEXT PRIMARY KEY NOT NULL," +
                    "name TEXT NOT NULL,album TEXT,artist TEXT,size INTEGER NOT NULL DEFAULT 0," +
                    "duration INTEGER NOT NULL DEFAULT 0)";
            database.execSQL(sql);
        }
    };

    //用户公会消息
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            String sql = "CREATE TABLE IF NOT EXISTS guild_msg (time INTEGER PRIMARY KEY NOT NULL," +
                    "extType TEXT NOT NULL,text TEXT NOT NULL,head TEXT NOT NULL," +
                    "userId INTEGER NOT NULL DEFAULT 0,quitId INTEGER NOT NULL DEFAULT 0," +
                    "state INTEGER NOT NULL DEFAULT 0,read INTEGER NOT NULL DEFAULT 0,ownerUid INTEGER NOT NULL DEFAULT 0)";
            database.execSQL(sql);
        }
    };



    public static AppDatabase getDatabase() {
        if (instance == null) {
            synchronized (DatabaseFactory.class) {
                if (instance == null) {
                    // The native SQLCipher library must be loaded before the open helper factory
                    // touches the encrypted file, so this stays ahead of build.
                    System.loadLibrary("sqlcipher");
                    // allowMainThreadQueries lifts Room's UI-thread check; the bytes from
                    // SecurityUtil.dk become the SQLCipher passphrase and must match across
                    // launches or the existing file cannot be opened.
                    instance = Room
                            .databaseBuilder(MainApplication.getInstance(), AppDatabase.class, "app")
                            .allowMainThreadQueries()
                            .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                            .openHelperFactory(new SupportOpenHelperFactory(SecurityUtil.dk(MainApplication.getInstance()).getBytes()))
                            .build();
                }
            }
        }
        return instance;
    }

    public static AppDatabase sharedInstance() {
        return getDatabase();
    }
}
