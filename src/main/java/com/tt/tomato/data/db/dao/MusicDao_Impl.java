/*
 * Implements MusicDao on a Room database for music rows keyed by their text path, with no
 * generated id. insert and delete run their adapters over a varargs array inside one transaction,
 * so either the whole batch applies or none of it does. getAll builds a pooled query and maps
 * every cursor row to a Music through its constructor.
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

import com.tt.tomato.data.model.Music;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MusicDao_Impl implements MusicDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Music> __insertionAdapterOfMusic;

  private final EntityDeletionOrUpdateAdapter<Music> __deletionAdapterOfMusic;

  private final EntityDeletionOrUpdateAdapter<Music> __updateAdapterOfMusic;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MusicDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMusic = new EntityInsertionAdapter<Music>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // There is no nullif here: the caller supplies the path as the key, so inserting a path
        // that already exists replaces that row.
        return "INSERT OR REPLACE INTO `music` (`path`,`name`,`album`,`artist`,`size`,`duration`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Music value) {
        // path and name are bound without a null check, so they are expected to be non-null; album
        // and artist may be null.
        statement.bindString(1, value.getPath());
        statement.bindString(2, value.getName());
        if (value.getAlbum() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getAlbum());
        }
        if (value.getArtist() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getArtist());
        }
        // size and duration are primitive longs, so they bind directly.
        statement.bindLong(5, value.getSize());
        statement.bindLong(6, value.getDuration());
      }
    };
    this.__deletionAdapterOfMusic = new EntityDeletionOrUpdateAdapter<Music>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletes by path alone; the other fields of the passed object are ignored.
        return "DELETE FROM `music` WHERE `path` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Music value) {
        statement.bindString(1, value.getPath());
      }
    };
    this.__updateAdapterOfMusic = new EntityDeletionOrUpdateAdapter<Music>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // path is bound as the new value (parameter 1) and again as the WHERE key (parameter 7).
        return "UPDATE OR REPLACE `music` SET `path` = ?,`name` = ?,`album` = ?,`artist` = ?,`size` = ?,`duration` = ? WHERE `path` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Music value) {
        statement.bindString(1, value.getPath());
        statement.bindString(2, value.getName());
        if (value.getAlbum() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getAlbum());
        }
        if (value.getArtist() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getArtist());
        }
        statement.bindLong(5, value.getSize());
        statement.bindLong(6, value.getDuration());
        statement.bindString(7, value.getPath());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE from music";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final Music... musics) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the elements in order; an empty array writes nothing, and a failure rolls back all
      // rows inserted so far in this call.
      __insertionAdapterOfMusic.insert(musics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Music... musics) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per element inside the transaction. A path that is not in the table
      // simply matches no row.
      __deletionAdapterOfMusic.handleMultiple(musics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Music> getAll() {
    final String _sql = "SELECT * FROM music";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      // Presized from the row count. An empty table gives an empty list, not null.
      final List<Music> _result = new ArrayList<Music>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Music _item;
        final String _tmpPath;
        // path and name are read without an isNull check, unlike album and artist.
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpAlbum;
        if (_cursor.isNull(_cursorIndexOfAlbum)) {
          _tmpAlbum = null;
        } else {
          _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
        }
        final String _tmpArtist;
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null;
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        }
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        // Constructor arguments follow the column order path, name, album, artist, size, duration;
        // reordering the constructor's parameters would silently swap fields.
        _item = new Music(_tmpPath,_tmpName,_tmpAlbum,_tmpArtist,_tmpSize,_tmpDuration);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, so both are freed even if building
      // a Music throws.
      _cursor.close();
        _statement.release();
    }
  }
}
