/*
 * Stores and looks up live-room forbid records through the DAO. save returns the value from the
 * DAO's insert, load looks a record up by live id and user id, and deleteExpires drops records
 * older than the given time.
 */
package com.tt.tomato.data.repository;

import com.tt.tomato.data.db.DatabaseFactory;
import com.tt.tomato.data.db.dao.LiveForbidRecordDao;
import com.tt.tomato.data.model.LiveForbidRecord;

public class LiveForbidRecordRepo {

    private LiveForbidRecordDao mDao;

    public LiveForbidRecordRepo() {
        mDao = DatabaseFactory.getDatabase().liveForbidRecordDao();
    }

    public void deleteExpires(long time) {
        mDao.deleteOlderThan(time);
    }

    public LiveForbidRecord load(long liveId, long uid) {
        return mDao.findByUidAndLiveId(liveId, uid);
    }

    public long save(LiveForbidRecord record) {
        return mDao.insert(record);
    }
}
