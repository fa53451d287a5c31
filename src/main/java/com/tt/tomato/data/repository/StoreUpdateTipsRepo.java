/*
 * Tracks, in a private preferences file, whether the user has read the current store-update tip,
 * identified by the tip's expire time.
 */
package com.tt.tomato.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.tt.tomato.MainApplication;

public class StoreUpdateTipsRepo {

    private static final String READ = "read";
    private static final String STORE_UPDATE_TIPS = "store_update_tips";
    private static final String EXPIRE_TIME = "expire_time";

    private final SharedPreferences mPreferences;

    public StoreUpdateTipsRepo() {
        mPreferences = MainApplication.getInstance().getSharedPreferences(STORE_UPDATE_TIPS, Context.MODE_PRIVATE);
    }

    public void read() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(READ, true);
        editor.apply();
    }

    /**
     * Returns whether the current tip has been read. An expire newer than the stored one counts as
     * a new tip, so the read flag is reset and false is returned. For example, with 100 stored,
     * update(200) stores 200 and returns false; after read(), update(200) returns true, and
     * update(150) also returns the stored read flag.
     */
    public boolean update(long expire) {
        long savedExpire = mPreferences.getLong(EXPIRE_TIME, 0);
        if (expire > savedExpire) {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putBoolean(READ, false);
            editor.putLong(EXPIRE_TIME, expire);
            editor.apply();
            return false;
        }

        return mPreferences.getBoolean(READ, false);
    }
}
