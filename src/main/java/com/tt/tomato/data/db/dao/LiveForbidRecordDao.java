/*
 * Declares Room access to live_forbid_record rows, each holding uid, live_id and time: a replacing
 * insert that returns the row id, a single-row lookup by uid and live id, and deletion of rows
 * older than a time.
 */
package com.tt.tomato.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.tt.tomato.data.model.LiveForbidRecord;

@Dao
public interface LiveForbidRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(LiveForbidRecord record);

    @Query("SELECT * from live_forbid_record WHERE uid = :uid AND live_id = :liveId")
    LiveForbidRecord findByUidAndLiveId(long uid, long liveId);

    @Query("DELETE from live_forbid_record where time < :time")
    void deleteOlderThan(long time);
}
