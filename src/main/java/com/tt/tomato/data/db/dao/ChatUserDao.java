/*
 * Declares Room queries and writes for the chat_user table: paged reads, lookup by id, inserts and
 * updates that replace on conflict, deletes of given users, and clearing the whole table.
 */
package com.tt.tomato.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.tt.tomato.data.model.ChatUser;

import java.util.List;

@Dao
public interface ChatUserDao {

    /**
     * In SQLite's "LIMIT a, b" form the first value is the offset and the second the row count.
     * There is no ORDER BY, so row order across pages is not fixed.
     */
    @Query("SELECT * FROM chat_user limit :offset, :limit")
    List<ChatUser> getPage(int offset, int limit);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ChatUser... user);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(ChatUser... user);

    @Delete
    void delete(ChatUser... user);

    @Query("DELETE from chat_user")
    void deleteAll();

    @Query("SELECT * FROM chat_user where id = :id")
    ChatUser getById(long id);
}
