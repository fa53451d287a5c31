/*
 * Room access to table guild_msg: insert, update and delete by entity, one owner's messages and
 * unread count, and changes across the whole table.
 */
package com.tt.tomato.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.tt.tomato.data.model.GuildMsg;

import java.util.List;

@Dao
public interface GuildMsgDao {

    /**
     * A message whose primary key already exists replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(GuildMsg... msgs);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateOne(GuildMsg msg);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(GuildMsg... msgs);

    @Delete
    void delete(GuildMsg... msgs);

    @Query("DELETE FROM guild_msg")
    void deleteAll();

    // Newest first.
    @Query("SELECT * FROM guild_msg WHERE ownerUid = :owner ORDER BY time DESC")
    List<GuildMsg> findByOwner(Long owner);

    /**
     * Room stores the boolean read flag as 0 or 1, so read = 0 counts the owner's unread messages.
     */
    @Query("SELECT COUNT(*) FROM guild_msg WHERE ownerUid = :owner AND read = 0")
    int countUnread(Long owner);

    /**
     * There is no WHERE clause, so this sets the flag on every row of every owner.
     */
    @Query("UPDATE guild_msg SET read = :read")
    void setAllRead(boolean read);
}
