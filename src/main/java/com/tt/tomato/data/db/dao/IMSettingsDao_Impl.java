/*
 * Stores and reads rows of the im_settings table, where each row is a long id plus four nullable
 * text columns, on top of a Room database. Writes go through prebuilt statements: an insertion
 * adapter for insert and a shared DELETE statement for deleteAll. findAll builds a query per call
 * and maps the cursor back into IMSettings objects. Both writing methods open a transaction, mark
 * it successful only after the statement finishes, and end it in finally, so an exception rolls
 * back that call's changes.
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

import com.tt.tomato.data.model.IMSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IMSettingsDao_Impl implements IMSettingsDao {
  /**
   * Database handle that the adapters, the shared statement and findAll compile and run their SQL
   * against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IMSettings> __insertionAdapterOfIMSettings;

  private final EntityDeletionOrUpdateAdapter<IMSettings> __deletionAdapterOfIMSettings;

  private final EntityDeletionOrUpdateAdapter<IMSettings> __updateAdapterOfIMSettings;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public IMSettingsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIMSettings = new EntityInsertionAdapter<IMSettings>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh rowid. For example, id
        // 0 adds a new row, while id 7 replaces any existing row 7 because of OR REPLACE.
        return "INSERT OR REPLACE INTO `im_settings` (`mId`,`client_id`,`server_url`,`username`,`pwd`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final IMSettings value) {
        // Parameter 1 is mId. The primitive id is bound as is, and the SQL's nullif handles the 0
        // case.
        statement.bindLong(1, value.getId());
        // Each nullable string is checked first, so a missing value is stored as SQL NULL through
        // bindNull rather than handed to bindString.
        if (value.getClientId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getClientId());
        }
        if (value.getServerUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getServerUrl());
        }
        if (value.getUsername() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getUsername());
        }
        if (value.getPwd() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getPwd());
        }
      }
    };
    this.__deletionAdapterOfIMSettings = new EntityDeletionOrUpdateAdapter<IMSettings>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches on the primary key alone; the other fields of the passed object play no part.
        return "DELETE FROM `im_settings` WHERE `mId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final IMSettings value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfIMSettings = new EntityDeletionOrUpdateAdapter<IMSettings>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id appears twice: parameter 1 sets the new value and parameter 6 selects the row, so
        // an unchanged id updates that row in place.
        return "UPDATE OR REPLACE `im_settings` SET `mId` = ?,`client_id` = ?,`server_url` = ?,`username` = ?,`pwd` = ? WHERE `mId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final IMSettings value) {
        statement.bindLong(1, value.getId());
        if (value.getClientId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getClientId());
        }
        if (value.getServerUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getServerUrl());
        }
        if (value.getUsername() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getUsername());
        }
        if (value.getPwd() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getPwd());
        }
        // Binds the WHERE key, which must match the id bound at parameter 1 for an in-place
        // update.
        statement.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so this clears the whole table.
        final String _query = "DELETE from im_settings";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column maps to a long or a String.
    return Collections.emptyList();
  }

  @Override
  public void insert(final IMSettings... settings) {
    // Fails fast if called from inside a suspending (coroutine) transaction, which this blocking
    // call cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the varargs elements in order on one compiled statement. An empty array writes
      // nothing, and a failure on any element skips setTransactionSuccessful, so endTransaction
      // rolls back every row of this call.
      __insertionAdapterOfIMSettings.insert(settings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. The outer finally releases it even when the
    // transaction throws, so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<IMSettings> findAll() {
    final String _sql = "SELECT * FROM im_settings";
    // Takes a pooled query object with zero bind arguments; it is handed back by release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, so it stays open on the database
    // until the close below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name and throw if a column is absent, so the table's
      // column order does not matter.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "pwd");
      // Presized from the row count. An empty table yields an empty list, not null.
      final List<IMSettings> _result = new ArrayList<IMSettings>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMSettings _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpClientId;
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmpClientId = null;
        } else {
          _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
        }
        final String _tmpServerUrl;
        if (_cursor.isNull(_cursorIndexOfServerUrl)) {
          _tmpServerUrl = null;
        } else {
          _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);
        }
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        final String _tmpPwd;
        if (_cursor.isNull(_cursorIndexOfPwd)) {
          _tmpPwd = null;
        } else {
          _tmpPwd = _cursor.getString(_cursorIndexOfPwd);
        }
        // Built through the no-argument constructor and setters, in the same field order as the
        // insert binds.
        _item = new IMSettings();
        _item.setId(_tmpId);
        _item.setClientId(_tmpClientId);
        _item.setServerUrl(_tmpServerUrl);
        _item.setUsername(_tmpUsername);
        _item.setPwd(_tmpPwd);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and then the query is released, both in finally, so a mapping error
      // still frees them.
      _cursor.close();
        _statement.release();
    }
  }
}
