/*
 * Writes chat messages to the local database and republishes the chat state derived from them. A
 * sent or received message becomes a ChatMsg row, inserted after the other user's ChatUser row.
 * refreshChatList then reloads the whole chat list and total unread count into the shared
 * ChatListLiveData and UnreadCountLiveData singletons, and the stored row is turned into a
 * ChatInfo for the open conversation. The Async methods run their DAO work and refresh on
 * ThreadHelper's executor, while the create and customer-unread methods run on the caller's
 * thread. Queries are scoped to the signed-in user's uid.
 */
package com.tt.tomato.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tt.tomato.data.db.DatabaseFactory;
import com.tt.tomato.data.db.dao.ChatMsgDao;
import com.tt.tomato.data.db.dao.ChatUserDao;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.im.payload.chat.ChatGift;
import com.tt.tomato.data.im.payload.chat.ChatImg;
import com.tt.tomato.data.im.payload.chat.ChatOffical;
import com.tt.tomato.data.im.payload.chat.ChatOfficalBrocasting;
import com.tt.tomato.data.im.payload.chat.ChatText;
import com.tt.tomato.data.model.ChatInfo;
import com.tt.tomato.data.model.ChatListInfo;
import com.tt.tomato.data.model.ChatMsg;
import com.tt.tomato.data.model.ChatUser;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.manager.ChatListLiveData;
import com.tt.tomato.data.model.manager.UnreadCountLiveData;
import com.tt.tomato.data.model.manager.UnreadCustomerLiveData;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.data.repository.ChatInfoRepo;
import com.tt.tomato.util.ThreadHelper;

import java.util.List;

/**
 * Private chat storage for the signed-in user: stores sent and received messages, pages a
 * conversation, keeps the chat list (ChatListLiveData) and the unread counts up to date.
 */
public class ChatViewModel extends ViewModel {

    /**
     * Holds one page per loadChatInfosAsync call; each page replaces the previous value rather
     * than adding to it.
     */
    private final MutableLiveData<List<ChatInfo>> chatInfosLiveData = new MutableLiveData<>();
    private final ChatInfoRepo chatInfoRepo = new ChatInfoRepo();
    private final ChatMsgDao chatMsgDao = DatabaseFactory.getDatabase().chatMsgDao();
    private final ChatUserDao chatUserDao = DatabaseFactory.getDatabase().chatUserDao();

    public MutableLiveData<List<ChatInfo>> getChatInfosLiveData() {
        return chatInfosLiveData;
    }

    /**
     * One page of the conversation with uid, newest first, posted to getChatInfosLiveData.
     */
    public void loadChatInfosAsync(long ownerUid, long uid, int offset, int limit) {
        // postValue is needed because the load runs off the main thread; if two pages are posted
        // quickly, observers may see only the last one.
        ThreadHelper.getInstance().execute(() ->
                chatInfosLiveData.postValue(chatInfoRepo.loadChatInfos(ownerUid, uid, offset, limit)));
    }

    /**
     * Stores a message the user sends to chatUser and returns it as shown in the chat. For text,
     * url is the text itself; otherwise it is the image (or gift icon) shown.
     */
    public ChatInfo createSelfMessage(PayloadType type, ChatUser chatUser, String text, String url, ChatMsg.State state) {
        ChatMsg msg = new ChatMsg();
        msg.setOwnerUid(ownerUid());
        msg.setUid(chatUser.getId());
        msg.setPayloadType(type);
        msg.setText(text);
        msg.setTextInList(text);
        // For USER_TEXT the url argument is dropped; every other type stores it as the image
        // shown.
        if (type != PayloadType.USER_TEXT) {
            msg.setImgUrl(url);
        }
        msg.setMe(true);
        msg.setRead(true);
        msg.setTime(System.currentTimeMillis());
        // The state is stored by its ordinal, so reordering the ChatMsg.State constants would
        // change the meaning of rows already stored.
        msg.setState(state.ordinal());
        // Both rows are written before the list refresh, so the refreshed list is read after the
        // user and the message exist.
        chatUserDao.insert(chatUser);
        // The id returned by the insert becomes the ChatInfo id, which callers can later pass to
        // updateMsgStateAsync to change this row's state.
        msg.setId(chatMsgDao.insertMessage(msg));
        refreshChatList();
        return toChatInfo(msg, chatUser);
    }

    /**
     * Stores a message received over IM; read is true when its conversation is open. Returns it
     * as shown in the chat.
     */
    public ChatInfo createReceivedMessage(PayloadWrapper wrapper, boolean read) {
        ChatUser chatUser = wrapper.getUser();
        ChatMsg msg = new ChatMsg();
        msg.setOwnerUid(ownerUid());
        msg.setUid(chatUser.getId());
        msg.setPayloadType(wrapper.getPayloadType());
        msg.setTime(wrapper.getTime());
        msg.setRead(read);
        // Received messages are stored as already delivered.
        msg.setState(ChatMsg.State.SUCCEED.ordinal());
        // Each payload class fills different columns; a payload of any other class stores only the
        // common fields set above, with no text.
        Object payload = wrapper.getPayload();
        if (payload instanceof ChatText) {
            ChatText text = (ChatText) payload;
            msg.setText(text.getBody());
            // The list preview falls back to the message body when the sender gave none.
            msg.setTextInList(text.getTextInList() != null ? text.getTextInList() : text.getBody());
        } else if (payload instanceof ChatImg) {
            ChatImg img = (ChatImg) payload;
            msg.setTextInList(img.getTextInList());
            msg.setImgUrl(img.getUrl());
        } else if (payload instanceof ChatGift) {
            ChatGift gift = (ChatGift) payload;
            msg.setText(gift.getText());
            msg.setTextInList(gift.getTextInList());
            msg.setImgUrl(gift.getGiftIconUrl());
        } else if (payload instanceof ChatOffical) {
            ChatOffical offical = (ChatOffical) payload;
            msg.setText(offical.getText());
            msg.setTextInList(offical.getText());
            msg.setImgUrl(offical.getImgUrl());
            msg.setDeeplink(offical.getDeeplink());
        } else if (payload instanceof ChatOfficalBrocasting) {
            ChatOfficalBrocasting brocasting = (ChatOfficalBrocasting) payload;
            msg.setText(brocasting.getText());
            msg.setTextInList(brocasting.getText());
            msg.setDeeplink(brocasting.getDeeplink());
            // Broadcasts also carry an anchor's name and avatar, which are copied onto the stored
            // row.
            msg.setAnchorName(brocasting.getUsername());
            msg.setAnchorAvatar(brocasting.getAvatar());
        }
        chatUserDao.insert(chatUser);
        msg.setId(chatMsgDao.insertMessage(msg));
        refreshChatList();
        return toChatInfo(msg, chatUser);
    }

    public void updateMsgStateAsync(long id, int state) {
        ThreadHelper.getInstance().execute(() -> chatMsgDao.updateState(id, state));
    }

    /**
     * Removes the whole conversation with chatId.
     */
    public void deleteChatAsync(long chatId) {
        ThreadHelper.getInstance().execute(() -> {
            // The chat id is passed as the uid, so a conversation is identified by the other
            // user's uid, the same value markListReadAsync passes from info.getUid().
            chatMsgDao.deleteByUid(chatId);
            refreshChatList();
        });
    }

    public void markChatReadAsync(long chatId) {
        ThreadHelper.getInstance().execute(() -> {
            chatMsgDao.updateRead(chatId, true);
            refreshChatList();
        });
    }

    public void markListReadAsync(List<ChatListInfo> infos) {
        ThreadHelper.getInstance().execute(() -> {
            for (ChatListInfo info : infos) {
                chatMsgDao.updateRead(info.getUid(), true);
            }
            // One refresh after the whole loop instead of one per chat.
            refreshChatList();
        });
    }

    public void refreshChatListAsync() {
        ThreadHelper.getInstance().execute(this::refreshChatList);
    }

    public void increaseCustomerUnread() {
        // Adds one to the stored count and publishes the new total; for example, a stored 2
        // becomes 3 both in storage and in UnreadCustomerLiveData.
        int count = chatInfoRepo.loadCustomerCount() + 1;
        chatInfoRepo.saveCustomerCount(count);
        UnreadCustomerLiveData.getInstance().setUnreadCount(count);
    }

    public void clearCustomerUnread() {
        // Storage and the live count are reset together, so both read 0.
        chatInfoRepo.saveCustomerCount(0);
        UnreadCustomerLiveData.getInstance().setUnreadCount(0);
    }

    /**
     * Posts the chat list and the total unread count of the signed-in user. Refreshes from several
     * threads (IM, list, chat) take turns, so the last one posted is the latest read.
     */
    private void refreshChatList() {
        long ownerUid = ownerUid();
        // Holding the shared ChatListLiveData lock across both posts means the list and the unread
        // count from one refresh are published as a pair.
        synchronized (ChatListLiveData.getInstance()) {
            ChatListLiveData.getInstance().setChatListInfos(chatInfoRepo.loadChatList(ownerUid));
            UnreadCountLiveData.getInstance().setUnreadCount(chatInfoRepo.loadUnreadCount(ownerUid, -1L));
        }
    }

    private long ownerUid() {
        User user = UserManager.getInstance().getUser();
        // With no signed-in user, 0 is used as the owner uid.
        return user == null ? 0 : user.getUid();
    }

    /**
     * Copies the display fields from the stored message and its sender into the form the
     * conversation view shows.
     */
    private ChatInfo toChatInfo(ChatMsg msg, ChatUser chatUser) {
        ChatInfo info = new ChatInfo();
        info.setId(msg.getId());
        info.setUid(msg.getUid());
        info.setName(chatUser.getName());
        info.setAvatar(chatUser.getAvatar());
        info.setGender(chatUser.getGender());
        info.setLabels(chatUser.getLabels());
        info.setText(msg.getText());
        info.setTextInList(msg.getTextInList());
        info.setPayloadType(msg.getPayloadType());
        info.setAnchorName(msg.getAnchorName());
        info.setAnchorAvatar(msg.getAnchorAvatar());
        info.setDeeplink(msg.getDeeplink());
        info.setMe(msg.isMe());
        info.setShowTime(msg.isShowTime());
        info.setTime(msg.getTime());
        info.setImgUrl(msg.getImgUrl());
        info.setState(msg.getState());
        return info;
    }
}
