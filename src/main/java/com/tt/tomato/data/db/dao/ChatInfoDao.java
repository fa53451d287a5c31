package com.tt.tomato.data.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.tt.tomato.data.model.ChatInfo;
import com.tt.tomato.data.model.ChatListInfo;

import java.util.List;

/**
 * Reads chat messages joined with their chat user: owner_uid is the signed-in user, uid the other
 * side of the conversation.
 */
@Dao
public interface ChatInfoDao {

    // One page of a conversation, newest first.
    @Query("SELECT m.id, m.uid, u.name, u.avatar, m.text, m.text_in_list, m.payload_type, m.anchor_name, "
            + "m.anchor_avatar, m.deep_link, m.is_me, m.show_time, m.time, u.labels, m.img_url, u.gender, m.state "
            + "FROM chat_msg m LEFT JOIN chat_user u ON m.uid = u.id "
            + "WHERE m.owner_uid = :ownerUid AND m.uid = :uid ORDER BY m.time DESC LIMIT :offset, :limit")
    List<ChatInfo> loadChatInfos(long ownerUid, long uid, int offset, int limit);

    // One row per conversation with its latest message and unread count, newest first.
    @Query("SELECT m.uid, u.name, u.avatar, m.text_in_list, m.payload_type, m.anchor_name, MAX(m.time) AS time, "
            + "u.gender, u.labels, SUM(CASE WHEN m.read = 0 THEN 1 ELSE 0 END) AS unread_count "
            + "FROM chat_msg m LEFT JOIN chat_user u ON m.uid = u.id "
            + "WHERE m.owner_uid = :ownerUid GROUP BY m.uid ORDER BY time DESC")
    List<ChatListInfo> loadChatList(long ownerUid);

    // Unread messages of the owner, leaving out the conversation with exceptUid.
    @Query("SELECT COUNT(*) FROM chat_msg WHERE owner_uid = :ownerUid AND read = 0 AND uid != :exceptUid")
    int countUnread(long ownerUid, long exceptUid);
}
