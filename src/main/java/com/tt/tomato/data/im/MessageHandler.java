/*
 * Receives every incoming IM message, recovers its JSON through SecurityUtil.ad, reads the payload
 * type, and routes the message by the topic's second segment to the receipt, room, live, chat or
 * zoo handler. Receipts update stored message state. Chat payloads are acknowledged and
 * translated, then shown as dialogs, opened as links, saved as guild notices, handed to the invite
 * manager, or stored as chat messages. Room, live and zoo payloads are translated and republished
 * as EventBus events chosen by the payload type's name prefix.
 */
package com.tt.tomato.data.im;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.stream.JsonReader;
import com.tt.im.api.OnMessageReceivedListener;
import com.tt.im.api.events.BaseOpEvent;
import com.tt.im.api.events.connection.ConnectEvent;
import com.tt.im.api.events.biz.InstantMessage;
import com.tt.tomato.MainApplication;
import com.tt.tomato.analytics.FirebaseCrashUtil;
import com.tt.tomato.appstartup.startup.ThreadUtils;
import com.tt.tomato.data.im.parser.MessageParser;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.im.payload.chat.ChatEventNotice;
import com.tt.tomato.data.im.payload.chat.ChatOffical;
import com.tt.tomato.data.im.payload.chat.ChatOfficalBrocasting;
import com.tt.tomato.data.im.payload.chat.ChatReceipt;
import com.tt.tomato.data.im.payload.chat.ChatUserLevelUp;
import com.tt.tomato.data.im.payload.live.LiveText;
import com.tt.tomato.data.im.topic.TopicSubscriber;
import com.tt.tomato.data.im.topic.chat.ChatAckTopic;
import com.tt.tomato.data.model.ChatInfo;
import com.tt.tomato.data.model.ChatMsg;
import com.tt.tomato.data.model.ChatUser;
import com.tt.tomato.data.model.GuildMsg;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.data.repository.ChatMsgRepo;
import com.tt.tomato.data.repository.I18nRepo;
import com.tt.tomato.event.ActionMessageEvent;
import com.tt.tomato.event.ChatInfoEvent;
import com.tt.tomato.event.ChatReceiptEvent;
import com.tt.tomato.event.GuildMsgEvent;
import com.tt.tomato.event.LiveMessageEvent;
import com.tt.tomato.event.RoomMessageEvent;
import com.tt.tomato.sc.SecurityUtil;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.home.dialog.LevelUpgradeDialog;
import com.tt.tomato.ui.msg.InChatRoom;
import com.tt.tomato.ui.msg.dialog.LiveRemindDialog;
import com.tt.tomato.util.LogUtil;
import com.tt.tomato.util.ObfuscationUtils;
import com.tt.tomato.util.RoomInviteManager;
import com.tt.tomato.util.eventbus.EventService;
import com.tt.tomato.util.eventbus.EventType;
import com.tt.tomato.util.eventbus.MessageEvent;
import com.tt.tomato.vm.ChatViewModel;
import com.tt.tomato.vm.GuildViewModel;

import java.io.StringReader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageHandler implements OnMessageReceivedListener {

    /**
     * Created on the first receipt and reused for later ones.
     */
    private ChatMsgRepo chatMsgRepo;

    private void handleReceipt(String data) {
        ChatReceipt receipt = MessageParser.parseReceipt(data);
        if (receipt != null) {
            long clientMsgId = receipt.getClientMsgId();
            if (chatMsgRepo == null) {
                chatMsgRepo = new ChatMsgRepo();
            }
            // Only a DELIVER receipt marks the message SUCCEED; every other receipt type marks it
            // FAILED, and the receipt event is posted in both cases.
            if (receipt.getType() == ChatReceipt.Type.DELIVER) {
                chatMsgRepo.updateState(clientMsgId, ChatMsg.State.SUCCEED.ordinal());
            } else {
                chatMsgRepo.updateState(clientMsgId, ChatMsg.State.FAILED.ordinal());
            }
            EventBus.getDefault().post(new ChatReceiptEvent(receipt));
        }
    }

    private void handleChatMessage(String data, PayloadType payloadType) {
        PayloadWrapper wrapper = MessageParser.parseChatPayload(data, payloadType);

        if (wrapper != null) {
            // The acknowledgement goes out before any type-specific handling, so it is sent even
            // for types that return early below.
            ackMessage(wrapper);
            // Translation runs before dispatch, so dialogs, links and stored messages all see the
            // localized text.
            translateI18nText(wrapper);
            if (payloadType == PayloadType.USER_LEVEL_UP) {
                // Posted to the UI thread because it builds and shows a dialog; level-up payloads
                // are not stored as chat messages.
                ThreadUtils.INSTANCE.runOnUiThread(() -> handleLevelUp(wrapper));
                return;
            } else if (payloadType == PayloadType.CUSTOMER_SERVICE) {
                // Customer service messages only raise the unread counter and are not stored here.
                ChatViewModel chatViewModel = new ChatViewModel();
                chatViewModel.increaseCustomerUnread();
                return;
            } else if (payloadType == PayloadType.EVENT_NOTICE || payloadType == PayloadType.H5_NOTICE) {
                Activity activity = com.tt.tomato.data.model.manager.ActivityManager.getInstance().getTop();
                ChatEventNotice chatEventNotice = (ChatEventNotice) wrapper.getPayload();
                String deeplink = chatEventNotice.getDeeplink();
                // If the top activity is missing or not a FragmentActivity, the deeplink is
                // dropped.
                if (activity instanceof FragmentActivity) {
                    PageRouter.openUrlInActivity((FragmentActivity) activity, deeplink);
                }
                return;
            } else if ((payloadType == PayloadType.FAMILY_NOTICE
                    || payloadType == PayloadType.FAMILY_NOTICE_ACCEPT
                    || payloadType == PayloadType.FAMILY_NOTICE_REJECT
                    || payloadType == PayloadType.FAMILY_NOTICE_QUIT)) {
                GuildViewModel guildViewModel = new GuildViewModel();
                // The notice is saved through GuildViewModel together with the
                // InChatRoom.chatRoomNotified flag, and the saved GuildMsg is broadcast.
                GuildMsg guildMsg = guildViewModel.saveNotice(wrapper, InChatRoom.chatRoomNotified);
                EventBus.getDefault().post(new GuildMsgEvent(guildMsg));
                return;
            } else if (payloadType == PayloadType.INVITE_SEND || payloadType == PayloadType.INVITE_SHARE_SEND) {
                RoomInviteManager.dispatchPayload(wrapper);
                return;
            } else if (payloadType == PayloadType.OFFICIAL_BROADCASTING) {
                // The sender id is replaced with the broadcasting id before storage, so the
                // in-room check below compares against that id rather than the real sender's.
                wrapper.getUser().setId(ChatUser.BROADCASTING_UID);
                Object obj = wrapper.getPayload();
                boolean invite = false;
                if (obj instanceof ChatOfficalBrocasting) {
                    invite = ((ChatOfficalBrocasting) obj).isInvite();
                }
                // Non-invite broadcasts also pop a reminder dialog; both kinds fall through and
                // are stored as chat messages.
                if (!invite) {
                    ThreadUtils.INSTANCE.runOnUiThread(() -> remindOfficialBroadcast(wrapper));
                }
            } else if (payloadType == PayloadType.OFFICIAL) {
                Object obj = wrapper.getPayload();
                if (obj instanceof ChatOffical) {
                    ChatOffical chatOffical = (ChatOffical) obj;
                    String text = chatOffical.getText();
                    // An official message whose text contains "recharge" posts a sticky recharge
                    // event, then is stored like any other chat message.
                    if (!TextUtils.isEmpty(text) && text.contains("recharge")) {
                        EventService.postSticky(EventType.OFFICIAL_MSG_RECHARGE);
                    }
                }
            }
            ChatViewModel chatViewModel = new ChatViewModel();
            // When the user is inside the chat room with this sender, the message is created with
            // true and its ChatInfo is posted so the open room can show it; otherwise it is only
            // created with false.
            if (InChatRoom.inChatRoom && InChatRoom.currentChatRoomId == wrapper.getUser().getId()) {
                ChatInfo chatInfo = chatViewModel.createReceivedMessage(wrapper, true);
                EventBus.getDefault().post(new ChatInfoEvent(chatInfo));
            } else {
                chatViewModel.createReceivedMessage(wrapper, false);
            }
        }
    }

    private void showLiveRemindDialog(PayloadWrapper payloadWrapper) {
        Activity activity = com.tt.tomato.data.model.manager.ActivityManager.getInstance().getTop();
        // The reminder is skipped unless the top activity is a FragmentActivity that is neither
        // finishing nor destroyed.
        if (activity instanceof FragmentActivity && !activity.isFinishing() && !activity.isDestroyed()) {
            long sessionId = payloadWrapper.getUser().getId();
            LiveRemindDialog dialog = LiveRemindDialog.newInstance((ChatOfficalBrocasting) payloadWrapper.getPayload(), sessionId);
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "lrd");
        }
    }

    /**
     * Replaces a payload's text with the localized string for its textI18n key, for the three
     * payload classes handled here. An empty lookup keeps the text that arrived in the payload,
     * and any other payload class is left untouched.
     */
    private void translateI18nText(PayloadWrapper wrapper) {
        Object object = wrapper.getPayload();
        if (object instanceof LiveText) {
            LiveText payload = (LiveText) object;
            String text = I18nRepo.getInstance().getResource(payload.getTextI18n());
            if (!TextUtils.isEmpty(text)) {
                payload.setText(text);
            }
        } else if (object instanceof ChatOffical) {
            ChatOffical payload = (ChatOffical) object;
            String text = I18nRepo.getInstance().getResource(payload.getTextI18n());
            if (!TextUtils.isEmpty(text)) {
                payload.setText(text);
            }
        } else if (object instanceof ChatOfficalBrocasting) {
            ChatOfficalBrocasting payload = (ChatOfficalBrocasting) object;
            String text = I18nRepo.getInstance().getResource(payload.getTextI18n());
            if (!TextUtils.isEmpty(text)) {
                payload.setText(text);
            }
        }
    }

    private void showLevelUpDialog(PayloadWrapper wrapper) {
        Activity activity = com.tt.tomato.data.model.manager.ActivityManager.getInstance().getTop();
        // Same guard as the reminder dialog: a finishing, destroyed or non-Fragment top activity
        // means no dialog.
        if (activity instanceof FragmentActivity && !activity.isFinishing() && !activity.isDestroyed()) {
            LevelUpgradeDialog.newInstance(((ChatUserLevelUp) wrapper.getPayload()).getLevel())
                    .show(((FragmentActivity) activity).getSupportFragmentManager(), "lud");
        }
    }

    private void handleLevelUp(PayloadWrapper wrapper) {
        showLevelUpDialog(wrapper);
    }

    private void ackMessage(PayloadWrapper wrapper) {
        // The user's uid serves as both ChatAckTopic arguments, and the payload's message id is
        // published as the content with encryption off.
        long uid = UserManager.getInstance().getUser().getUid();

        ChatAckTopic ackTopic = new ChatAckTopic(uid, uid);
        // publishOptional returns without sending when the message id is null or empty.
        IMClient.publishOptional(ackTopic, wrapper.getMsgId(), false);
    }

    private void handleZooMessage(String data, PayloadType payloadType) {
        PayloadWrapper wrapper = MessageParser.parseZooPayload(data, payloadType);
        if (wrapper != null) {
            translateI18nText(wrapper);
            // Routing goes by payload type name: names starting with LIVE become live events and
            // all others become action events.
            if (payloadType.name().startsWith("LIVE")) {
                EventBus.getDefault().post(new LiveMessageEvent(wrapper));
            } else {
                EventBus.getDefault().post(new ActionMessageEvent(wrapper));
            }
        }
    }

    private void remindOfficialBroadcast(PayloadWrapper payloadWrapper) {
        showLiveRemindDialog(payloadWrapper);
    }


    private void handleLiveMessage(String data, PayloadType payloadType) {

        PayloadWrapper wrapper = MessageParser.parseLivePayload(data, payloadType);
        if (wrapper != null) {
            translateI18nText(wrapper);
            // Same routing as zoo messages, but parsed with the live parser.
            if (payloadType.name().startsWith("LIVE")) {
                EventBus.getDefault().post(new LiveMessageEvent(wrapper));
            } else {
                EventBus.getDefault().post(new ActionMessageEvent(wrapper));
            }
        }
    }

    private void handleRoomMessage(String data, PayloadType payloadType) {

        PayloadWrapper wrapper = MessageParser.parseRoomPayload(data, payloadType);
        if (wrapper != null) {
            translateI18nText(wrapper);
            String name = payloadType.name();

            // ROOM-prefixed types become room events, LIVE-prefixed types become live events, and
            // everything else becomes an action event.
            if (name.startsWith("ROOM")) {
                // Checks the wrapper's own payload type; game task progress is posted through
                // EventService as a GAME_TASK_PROGRESS_EVENT instead of a plain room event.
                if (wrapper.getPayloadType() == PayloadType.ROOM_GAME_CENTER_TASK_HALF) {
                    MessageEvent messageEvent = new MessageEvent(EventType.GAME_TASK_PROGRESS_EVENT, new RoomMessageEvent(wrapper));
                    EventService.post(messageEvent);
                    return;
                }
                EventBus.getDefault().post(new RoomMessageEvent(wrapper));
            } else if (name.startsWith("LIVE")) {
                EventBus.getDefault().post(new LiveMessageEvent(wrapper));
            } else {
                EventBus.getDefault().post(new ActionMessageEvent(wrapper));
            }
        }
    }

    /**
     * The user's chat topics are subscribed once the first connection is up; a reconnect restores
     * the recorded subscriptions by itself.
     */
    @Subscribe
    public void onConnect(ConnectEvent event) {
        // A failed connect result is ignored.
        if (event.getResult() == BaseOpEvent.Result.SUCCESS && !event.isReconnecting()) {
            TopicSubscriber.subscribeChat();
        }
    }

    @Override
    public void onMessageReceived(String topic, InstantMessage message) {
        // Null messages, empty content and topics with fewer than two segments are logged and
        // dropped before any decoding.
        if (message == null) {
            LogUtil.logError("MessageHandler", "message is null");
            return;
        }
        String messageData = message.getContent();
        if (TextUtils.isEmpty(messageData)) {
            LogUtil.logError("MessageHandler", "message.data is null");
            return;
        }
        String[] pieces = topic.split("/");
        if (pieces.length < 2) {
            LogUtil.logError("MessageHandler", "invalid topic: " + topic);
            return;
        }

        try {
            // Any exception from here on, including a failed decode or malformed JSON, is logged
            // and recorded through FirebaseCrashUtil instead of escaping to IMService.
            String data = SecurityUtil.ad(MainApplication.getInstance(), messageData);
            LogUtil.logError("MessageHandler", "json=== " + data);
            String type = ObfuscationUtils.decrypt(pieces[1]);
            LogUtil.logError("MessageHandler", "subTopic=== " + type);
            // Receipts are checked first and are routed without reading a payload type.
            if (type.contains("rcpt")) {
                handleReceipt(data);
                return;
            }
            PayloadType payloadType = null;

            // Only top-level keys are scanned until payloadType is found, and the rest of the JSON
            // is skipped; the handler later parses the full string again. A value that names no
            // PayloadType constant makes valueOf throw, which lands in the catch below.
            JsonReader reader = new JsonReader(new StringReader(data));
            reader.beginObject();
            while (reader.hasNext()) {
                String nextName = reader.nextName();
                if ("payloadType".equals(nextName)) {
                    String payloadTypeStr = reader.nextString();
                    payloadType = PayloadType.valueOf(payloadTypeStr);
                    break;
                } else {
                    reader.skipValue();
                }

            }
            reader.close();
            // A JSON object without a top-level payloadType key is dropped here.
            if (payloadType == null) {
                LogUtil.logError("MessageHandler", "payloadType is null");
                return;
            }
            // The substring checks run in this order, so a type containing both room and live goes
            // to the room handler; a type matching none of them is silently ignored.
            if (type.contains("room")) {
                handleRoomMessage(data, payloadType);
            } else if (type.contains("live")) {
                handleLiveMessage(data, payloadType);
            } else if (type.contains("chat")) {
                handleChatMessage(data, payloadType);
            } else if (type.contains("zoo")) {
                handleZooMessage(data, payloadType);
            }
        } catch (Exception e) {
            LogUtil.logError("MessageHandler", "parse error: " + e.getMessage());
            FirebaseCrashUtil.recordException(e);
        }
    }
}
