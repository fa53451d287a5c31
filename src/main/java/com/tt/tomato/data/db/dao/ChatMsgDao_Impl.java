/*
 * Maps ChatMsg objects to and from rows of the chat_msg table for the ChatMsgDao interface, using
 * Room. The constructor compiles one reusable statement or adapter per write operation, all bound
 * to the same RoomDatabase. Each write method runs the same sequence: check the call is not inside
 * a suspending transaction, open a transaction, execute, mark it successful, then end it. An
 * exception skips the success mark, so the work rolls back. The payload type column goes through
 * one shared PayloadTypeConverter on write, and on read in getChatMsgById.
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

import com.tt.tomato.data.db.converter.PayloadTypeConverter;
import com.tt.tomato.data.model.ChatMsg;

import java.util.Collections;
import java.util.List;

public final class ChatMsgDao_Impl implements ChatMsgDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChatMsg> __insertionAdapterOfChatMsg;

  /**
   * One converter instance serves the insert and update binders and the row reader, turning the
   * payload type into a string column and back.
   */
  private final PayloadTypeConverter payloadTypeConverter = new PayloadTypeConverter();

  private final EntityDeletionOrUpdateAdapter<ChatMsg> __deletionAdapterOfChatMsg;

  private final EntityDeletionOrUpdateAdapter<ChatMsg> __updateAdapterOfChatMsg;

  /**
   * Each SharedSQLiteStatement reuses one compiled statement while it is free. Every acquire must
   * be matched by a release, or later calls compile fresh copies.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateState;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUid;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRead;

  public ChatMsgDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMsg = new EntityInsertionAdapter<ChatMsg>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new ChatMsg with a default id of 0 lets
        // the database pick the key instead of writing row 0. OR REPLACE removes any row that
        // conflicts on a unique key before inserting.
        return "INSERT OR REPLACE INTO `chat_msg` (`id`,`uid`,`owner_uid`,`payload_type`,`text`,`text_in_list`,`time`,`show_time`,`read`,`is_me`,`state`,`anchor_avatar`,`anchor_name`,`deep_link`,`img_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChatMsg value) {
        // Bind indexes 1 to 15 follow the column list in the INSERT text, so a column added or
        // reordered there must be matched here.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getUid());
        statement.bindLong(3, value.getOwnerUid());
        final String _tmpPayloadType = payloadTypeConverter.payloadTypeToString(value.getPayloadType());
        statement.bindString(4, _tmpPayloadType);
        // Nullable string fields are bound as SQL NULL explicitly. The same pattern repeats for
        // text_in_list, anchor_avatar, anchor_name, deep_link and img_url.
        if (value.getText() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getText());
        }
        if (value.getTextInList() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getTextInList());
        }
        statement.bindLong(7, value.getTime());
        final int _tmp;
        // Booleans are stored as the integers 1 and 0, and the reader turns them back with != 0.
        _tmp = value.isShowTime() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isRead() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isMe() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        statement.bindLong(11, value.getState());
        if (value.getAnchorAvatar() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getAnchorAvatar());
        }
        if (value.getAnchorName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getAnchorName());
        }
        if (value.getDeeplink() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getDeeplink());
        }
        if (value.getImgUrl() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getImgUrl());
        }
      }
    };
    this.__deletionAdapterOfChatMsg = new EntityDeletionOrUpdateAdapter<ChatMsg>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id of the passed message is used, so a ChatMsg holding just the right id is
        // enough to delete its row.
        return "DELETE FROM `chat_msg` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChatMsg value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfChatMsg = new EntityDeletionOrUpdateAdapter<ChatMsg>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column, including id, is rewritten from the object, and the row is matched on the
        // same id bound again as parameter 16. The key therefore stays unchanged, and a message
        // with no stored row changes nothing.
        return "UPDATE OR REPLACE `chat_msg` SET `id` = ?,`uid` = ?,`owner_uid` = ?,`payload_type` = ?,`text` = ?,`text_in_list` = ?,`time` = ?,`show_time` = ?,`read` = ?,`is_me` = ?,`state` = ?,`anchor_avatar` = ?,`anchor_name` = ?,`deep_link` = ?,`img_url` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChatMsg value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getUid());
        statement.bindLong(3, value.getOwnerUid());
        final String _tmpPayloadType = payloadTypeConverter.payloadTypeToString(value.getPayloadType());
        statement.bindString(4, _tmpPayloadType);
        if (value.getText() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getText());
        }
        if (value.getTextInList() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getTextInList());
        }
        statement.bindLong(7, value.getTime());
        final int _tmp;
        _tmp = value.isShowTime() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isRead() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isMe() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        statement.bindLong(11, value.getState());
        if (value.getAnchorAvatar() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getAnchorAvatar());
        }
        if (value.getAnchorName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getAnchorName());
        }
        if (value.getDeeplink() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getDeeplink());
        }
        if (value.getImgUrl() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getImgUrl());
        }
        // Parameter 16 is the WHERE id, bound after the 15 SET values.
        statement.bindLong(16, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE from chat_msg";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateState = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE chat_msg SET state = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM chat_msg WHERE uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRead = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Unlike updateState, this matches on uid rather than id, so every message row with that
        // uid gets the new read flag.
        final String _query = "UPDATE chat_msg SET read = ? WHERE uid = ?";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Reports no converters that the database has to supply from outside, since
    // PayloadTypeConverter is created in this class.
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // Room's guard that throws when called from inside a suspending transaction, where this
    // blocking transaction code must not run.
    this.__db.assertNotSuspendingTransaction();
    // The statement is released in the outer finally, so it goes back for reuse even when
    // execution or the transaction throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
    try {
      // setTransactionSuccessful is only reached if executeUpdateDelete returns normally.
      // endTransaction then commits, and otherwise it rolls back.
      this.__db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.__db.setTransactionSuccessful();
      } finally {
        this.__db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void updateState(final long id, final int state) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateState.acquire();
    // The order follows the SQL placeholders: state is parameter 1 and id is parameter 2. For
    // example, updateState(7, 2) runs SET state = 2 WHERE id = 7.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    try {
      this.__db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.__db.setTransactionSuccessful();
      } finally {
        this.__db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfUpdateState.release(_stmt);
    }
  }

  @Override
  public void deleteByUid(final long uid) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByUid.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    try {
      this.__db.beginTransaction();
      try {
        // Removes every row with the given uid, which can be zero, one or many messages.
        _stmt.executeUpdateDelete();
        this.__db.setTransactionSuccessful();
      } finally {
        this.__db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDeleteByUid.release(_stmt);
    }
  }

  @Override
  public ChatMsg getChatMsgById(final long id) {
    final String _sql = "SELECT * FROM chat_msg WHERE id=?";
    // Takes a pooled query with room for one argument. It is returned to the pool in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.__db.assertNotSuspendingTransaction();
    // The false argument means the cursor is used as is, without first copying it into memory. The
    // null means no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before any row is read, and a missing column
      // throws at this point.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfOwnerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_uid");
      final int _cursorIndexOfPayloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "payload_type");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfTextInList = CursorUtil.getColumnIndexOrThrow(_cursor, "text_in_list");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "show_time");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfIsMe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_me");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAnchorAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "anchor_avatar");
      final int _cursorIndexOfAnchorName = CursorUtil.getColumnIndexOrThrow(_cursor, "anchor_name");
      final int _cursorIndexOfDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "deep_link");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final ChatMsg _result;
      // Only the first row is read. If no row has that id, the method returns null instead of
      // throwing.
      if (_cursor.moveToFirst()) {
        final ChatMsg _item;
        _item = new ChatMsg();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setUid(_cursor.getLong(_cursorIndexOfUid));
        _item.setOwnerUid(_cursor.getLong(_cursorIndexOfOwnerUid));
        final String _tmp;
        // The payload type string is handed to the converter without a null check, unlike the
        // nullable text columns below.
        _tmp = _cursor.getString(_cursorIndexOfPayloadType);
        _item.setPayloadType(payloadTypeConverter.stringToPayloadType(_tmp));
        final String _tmpText;
        // The isNull check keeps a stored NULL as null in the object.
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        _item.setText(_tmpText);
        final String _tmpTextInList;
        if (_cursor.isNull(_cursorIndexOfTextInList)) {
          _tmpTextInList = null;
        } else {
          _tmpTextInList = _cursor.getString(_cursorIndexOfTextInList);
        }
        _item.setTextInList(_tmpTextInList);
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        final boolean _tmpShowTime;
        _tmpShowTime = _cursor.getInt(_cursorIndexOfShowTime) != 0;
        _item.setShowTime(_tmpShowTime);
        final boolean _tmpRead;
        _tmpRead = _cursor.getInt(_cursorIndexOfRead) != 0;
        _item.setRead(_tmpRead);
        final boolean _tmpIsMe;
        _tmpIsMe = _cursor.getInt(_cursorIndexOfIsMe) != 0;
        _item.setMe(_tmpIsMe);
        _item.setState(_cursor.getInt(_cursorIndexOfState));
        final String _tmpAnchorAvatar;
        if (_cursor.isNull(_cursorIndexOfAnchorAvatar)) {
          _tmpAnchorAvatar = null;
        } else {
          _tmpAnchorAvatar = _cursor.getString(_cursorIndexOfAnchorAvatar);
        }
        _item.setAnchorAvatar(_tmpAnchorAvatar);
        final String _tmpAnchorName;
        if (_cursor.isNull(_cursorIndexOfAnchorName)) {
          _tmpAnchorName = null;
        } else {
          _tmpAnchorName = _cursor.getString(_cursorIndexOfAnchorName);
        }
        _item.setAnchorName(_tmpAnchorName);
        final String _tmpDeeplink;
        if (_cursor.isNull(_cursorIndexOfDeeplink)) {
          _tmpDeeplink = null;
        } else {
          _tmpDeeplink = _cursor.getString(_cursorIndexOfDeeplink);
        }
        _item.setDeeplink(_tmpDeeplink);
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        _item.setImgUrl(_tmpImgUrl);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even if building the ChatMsg
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateRead(final long uid, final boolean read) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateRead.acquire();
    int _argIndex = 1;
    // The flag is stored as 1 or 0, matching how the insert and update binders write the read
    // column.
    final int _tmp = read ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, uid);
    try {
      this.__db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.__db.setTransactionSuccessful();
      } finally {
        this.__db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfUpdateRead.release(_stmt);
    }
  }

  @Override
  public void deleteMessages(final ChatMsg... msgs) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Each message is deleted by its id in a single transaction, so a failure part-way undoes
      // the earlier deletes. With no arguments, nothing is executed and an empty transaction
      // commits.
      this.__deletionAdapterOfChatMsg.handleMultiple(msgs);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void updateMessages(final ChatMsg... msgs) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // All messages are updated in one transaction, each matched on its own id. Messages whose id
      // has no row are skipped without error.
      this.__updateAdapterOfChatMsg.handleMultiple(msgs);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public long insertMessage(final ChatMsg msg) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Returns the row id the insert produced. With nullif, a message given id 0 gets the id the
      // database assigned, while a nonzero id is kept or replaces the existing row.
      final long _result = this.__insertionAdapterOfChatMsg.insertAndReturnId(msg);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void insertMessages(final ChatMsg... msgs) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Inserts all messages in one transaction, so one failing insert rolls back the whole batch.
      this.__insertionAdapterOfChatMsg.insert(msgs);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }
}
