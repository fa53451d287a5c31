/*
 * Room access to table chat_msg: insert, update and delete by entity, plus queries keyed by
 * message id or by the conversation's uid.
 */
package com.tt.tomato.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.tt.tomato.data.model.ChatMsg;

@Dao
public interface ChatMsgDao {

    /**
     * A message whose primary key already exists overwrites the stored row, and the returned long
     * is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertMessage(ChatMsg msg);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMessages(ChatMsg... msgs);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateMessages(ChatMsg... msgs);

    @Delete
    void deleteMessages(ChatMsg... msgs);

    @Query("DELETE from chat_msg")
    void deleteAll();

    @Query("UPDATE chat_msg SET state = :state WHERE id = :id")
    void updateState(long id, int state);

    /**
     * Neither this nor updateRead filters on owner_uid, so they touch that uid's rows under every
     * owner.
     */
    @Query("DELETE FROM chat_msg WHERE uid = :uid")
    void deleteByUid(long uid);

    @Query("UPDATE chat_msg SET read = :read WHERE uid = :uid")
    void updateRead(long uid, boolean read);

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM chat_msg WHERE id=:id")
    ChatMsg getChatMsgById(long id);
}
