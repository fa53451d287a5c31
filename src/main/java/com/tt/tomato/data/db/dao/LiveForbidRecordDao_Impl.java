/*
 * Implements LiveForbidRecordDao on a Room database for rows that hold only long columns: id, uid,
 * live_id and time. insert writes through an insertion adapter and returns the new rowid.
 * findByUidAndLiveId binds two arguments into a pooled query and maps at most one row.
 * deleteOlderThan binds a cutoff into a shared DELETE statement. Both writing methods run inside
 * begin/setTransactionSuccessful/end, so a failure rolls the change back.
 */
package com.tt.tomato.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tt.tomato.data.model.LiveForbidRecord;

import java.util.Collections;
import java.util.List;

public final class LiveForbidRecordDao_Impl implements LiveForbidRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LiveForbidRecord> __insertionAdapterOfLiveForbidRecord;

  private final EntityDeletionOrUpdateAdapter<LiveForbidRecord> __deletionAdapterOfLiveForbidRecord;

  private final EntityDeletionOrUpdateAdapter<LiveForbidRecord> __updateAdapterOfLiveForbidRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  public LiveForbidRecordDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiveForbidRecord = new EntityInsertionAdapter<LiveForbidRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns id 0 into NULL so SQLite generates the id. A nonzero id replaces the
        // row with that id.
        return "INSERT OR REPLACE INTO `live_forbid_record` (`id`,`uid`,`live_id`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LiveForbidRecord value) {
        // All four fields are primitive longs, so no null checks are needed before binding.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getUid());
        statement.bindLong(3, value.getLiveId());
        statement.bindLong(4, value.getTime());
      }
    };
    this.__deletionAdapterOfLiveForbidRecord = new EntityDeletionOrUpdateAdapter<LiveForbidRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletes by id only.
        return "DELETE FROM `live_forbid_record` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LiveForbidRecord value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLiveForbidRecord = new EntityDeletionOrUpdateAdapter<LiveForbidRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // id is bound both as the new value (parameter 1) and as the WHERE key (parameter 5).
        return "UPDATE OR REPLACE `live_forbid_record` SET `id` = ?,`uid` = ?,`live_id` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LiveForbidRecord value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getUid());
        statement.bindLong(3, value.getLiveId());
        statement.bindLong(4, value.getTime());
        statement.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE from live_forbid_record";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Strict less-than: a row whose time equals the cutoff is kept.
        final String _query = "DELETE from live_forbid_record where time < ?";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final LiveForbidRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the inserted row. When an existing row is replaced,
      // this is the id of the row that took its place.
      final long _result = __insertionAdapterOfLiveForbidRecord.insertAndReturnId(record);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveForbidRecord findByUidAndLiveId(final long uid, final long liveId) {
    final String _sql = "SELECT * from live_forbid_record WHERE uid = ? AND live_id = ?";
    // Pooled query sized for two bind arguments, bound below in the order they appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, liveId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final LiveForbidRecord _result;
      // Only the first matching row is read; with no match the method returns null. Callers must
      // handle null.
      if (_cursor.moveToFirst()) {
        _result = new LiveForbidRecord();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setUid(_cursor.getLong(_cursorIndexOfUid));
        _result.setLiveId(_cursor.getLong(_cursorIndexOfLiveId));
        _result.setTime(_cursor.getLong(_cursorIndexOfTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteOlderThan(final long time) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; the outer finally returns it even if the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
    int _argIndex = 1;
    // Example: time 1000 removes rows with time 999 or less and keeps rows with time 1000.
    _stmt.bindLong(_argIndex, time);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOlderThan.release(_stmt);
    }
  }
}
