/*
 * Room entity for the live_forbid_record table, storing a user id, a live id and a time in each
 * row, with the getters and setters Room uses to fill and read the columns.
 */
package com.tt.tomato.data.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "live_forbid_record")
public class LiveForbidRecord {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private long mId;
    @ColumnInfo(name = "uid")
    private long mUid;
    @ColumnInfo(name = "live_id")
    private long mLiveId;
    @ColumnInfo(name = "time")
    private long mTime;

    public long getId() {
        return mId;
    }

    public long getLiveId() {
        return mLiveId;
    }

    public long getTime() {
        return mTime;
    }

    public long getUid() {
        return mUid;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setLiveId(long liveId) {
        mLiveId = liveId;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public void setUid(long uid) {
        mUid = uid;
    }
}
