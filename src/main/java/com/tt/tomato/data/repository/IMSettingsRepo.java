/*
 * Stores a single IM settings record through the IM settings DAO. save clears the table before
 * inserting, so after a save only the new record remains. load returns the first record found, or
 * null when the DAO returns null or an empty list.
 */
package com.tt.tomato.data.repository;

import com.tt.tomato.data.db.DatabaseFactory;
import com.tt.tomato.data.db.dao.IMSettingsDao;
import com.tt.tomato.data.model.IMSettings;

import java.util.List;

public class IMSettingsRepo {

    private IMSettingsDao mDao;

    public IMSettingsRepo() {
        mDao = DatabaseFactory.getDatabase().imSettingsDao();
    }

    public IMSettings load() {
        List<IMSettings> settings = mDao.findAll();
        if (settings == null || settings.isEmpty()) return null;
        return settings.get(0);
    }

    public void save(IMSettings imSettings) {
        mDao.deleteAll();
        mDao.insert(imSettings);
    }

    public void deleteAll() {
        mDao.deleteAll();
    }
}
