/*
 * Runs the chat feature against a real MQTT broker started once for the class, with a Paho client
 * standing in for the chat server. What the app sends lands on the server's subscription and is
 * collected, after SecurityUtil.ad, in the shared relayed list. Receipts and incoming messages go
 * out through SecurityUtil.ae on the receipt and receive topics. Each test first calls openMain,
 * which points the IM url at the broker and waits until IM has subscribed, before any message is
 * published. Results are checked in the database, the repositories and the lists' texts.
 */
package com.tt.tomato.ui.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.tt.im.api.IMService;
import com.tt.tomato.R;
import com.tt.tomato.data.db.DatabaseFactory;
import com.tt.tomato.data.im.topic.chat.ChatRcptTopic;
import com.tt.tomato.data.im.topic.chat.ChatRecvTopic;
import com.tt.tomato.data.im.topic.chat.ChatSendTopic;
import com.tt.tomato.data.model.ChatMsg;
import com.tt.tomato.data.model.ChatUser;
import com.tt.tomato.data.repository.ChatInfoRepo;
import com.tt.tomato.sc.SecurityUtil;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivityTest;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import host.AppTest;
import host.Broker;

/** Ana (2001) chats with Bob (2002); the test plays Bob and the chat server on the broker. */
@Config(qualifiers = "w360dp-h640dp")
public class ChatActivityTest extends AppTest {

    /**
     * User ids of the two sides; they appear in the topic names and, as 2001 and 2002, in the JSON
     * replies.
     */
    private static final long ANA = 2001, BOB = 2002;
    private static Broker broker;
    private static MqttClient server;
    /**
     * The Paho callback thread adds to it while the test thread reads it, which a copy-on-write
     * list allows; it keeps every message from all tests of the class.
     */
    private static final List<String> relayed = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startBroker() throws Exception {
        broker = new Broker(0);
        // The same broker.url() serves this client and, through the stubbed /im/get/url2 reply,
        // the app.
        server = new MqttClient(broker.url(), "server", new MemoryPersistence());
        server.connect();
        // Only the send topic from ANA to BOB is subscribed, so relayed holds what the app sends
        // to Bob and nothing else.
        server.subscribe(new ChatSendTopic(ANA, BOB).topicName(), (topic, message) ->
                relayed.add(SecurityUtil.ad(null, new String(message.getPayload(), StandardCharsets.UTF_8))));
    }

    @AfterClass
    public static void stopBroker() throws Exception {
        server.disconnect();
        broker.stop();
    }

    private static ChatUser bob() {
        ChatUser bob = new ChatUser();
        bob.setId(BOB);
        bob.setName("Bob");
        return bob;
    }

    /** Signs Ana in and opens the main screen (on the chat tab), whose startup connects IM. */
    private static MainActivity openMain() {
        // Both replies must be in place before signIn and start, because the main screen's startup
        // asks for the IM url and connects to it.
        backend.give("/im/get/url2", "{\"url\":\"" + broker.url() + "\"}");
        backend.give("/user/get/in/chat", "{\"code\":\"S_OK\",\"data\":{\"user\":{\"uid\":2002,\"name\":\"Bob\"}}}");
        signIn("ana");
        MainActivity main = start(MainActivity.class, MainActivity.createNotifyIntent(RuntimeEnvironment.getApplication(), "chat"));
        // A non-empty subscription list shows IM has connected; QoS 2 messages published before
        // that reach no subscriber.
        waitFor(() -> IMService.getInstance().getSubscriptions().length > 0);
        return main;
    }

    private static void serverSends(com.tt.im.mqtt.protocol.topic.Topic topic, String json) throws Exception {
        // Published with QoS 2 and not retained, so a message reaches only clients already
        // subscribed.
        server.publish(topic.topicName(), SecurityUtil.ae(null, json).getBytes(StandardCharsets.UTF_8), 2, false);
    }

    /**
     * Last time stamp bobSays used; it carries over between tests of the class.
     */
    private static long said;

    /** Each message a later time than the last: the list shows a conversation's latest by time. */
    private static void bobSays(String text) throws Exception {
        // Takes the wall clock unless it has not passed the last stamp: two calls in millisecond
        // 1000 give 1000, then max(1001, 1000) = 1001, so the second message is always the later
        // one.
        said = Math.max(said + 1, System.currentTimeMillis());
        // Each message goes to ANA's own receive topic with a distinct msgId built from nanoTime.
        serverSends(new ChatRecvTopic(ANA, ANA), "{\"msgId\":\"m" + System.nanoTime() + "\",\"payloadType\":\"USER_TEXT\",\"time\":"
                + said + ",\"user\":{\"uid\":2002,\"name\":\"Bob\"},\"payload\":{\"body\":\"" + text + "\"}}");
    }

    /** Types and sends {@code text}; gives the clientMsgId the chat server got. */
    private static long send(ChatActivity chat, String text) {
        // The count is taken before the click so the wait below is for this send, not one already
        // in the list.
        int before = relayed.size();
        ((EditText) chat.findViewById(R.id.live_send_edt_input)).setText(text);
        chat.findViewById(R.id.live_send_tv_send).performClick();
        waitFor(() -> relayed.size() > before);
        String sent = relayed.get(relayed.size() - 1);
        assertTrue(sent, sent.contains("\"body\":\"" + text + "\""));
        // Pulls the number after clientMsgId out of the relayed JSON, e.g. "clientMsgId":42 gives
        // 42; if the key is absent, replaceAll leaves the whole string and parseLong throws.
        return Long.parseLong(sent.replaceAll(".*\"clientMsgId\":(\\d+).*", "$1"));
    }

    private static ChatMsg stored(long id) {
        // Looks the stored message up by the clientMsgId send returned, tying the wire message to
        // its row.
        return DatabaseFactory.getDatabase().chatMsgDao().getChatMsgById(id);
    }

    @Test
    public void anaAndBobChatThroughTheBroker() throws Exception {
        openMain();
        ChatActivity chat = start(ChatActivity.class, ChatActivity.createIntent(RuntimeEnvironment.getApplication(), bob()));
        long id = send(chat, "hello Bob");
        assertEquals("hello Bob", stored(id).getText());
        assertTrue(texts(chat.findViewById(R.id.chat_rv_chat)).contains("hello Bob"));
        // The receipt goes out only after the app has asked /user/get/in/chat about Bob's id 2002.
        waitFor(() -> backend.requests("/user/get/in/chat").stream().anyMatch(r -> r.body.contains("2002")));

        // A DELIVER receipt for the sent id turns the stored message's state to SUCCEED.
        serverSends(new ChatRcptTopic(ANA, ANA), "{\"clientMsgId\":" + id + ",\"type\":\"DELIVER\"}");
        waitFor(() -> stored(id).getState() == ChatMsg.State.SUCCEED.ordinal());

        bobSays("hi Ana");
        waitFor(() -> texts(chat.findViewById(R.id.chat_rv_chat)).contains("hi Ana"));
    }

    @Test
    public void aRefusedMessageIsMarkedFailed() throws Exception {
        openMain();
        ChatActivity chat = start(ChatActivity.class, ChatActivity.createIntent(RuntimeEnvironment.getApplication(), bob()));
        long id = send(chat, "are you there");
        // A REFUSE_BLACK receipt for the same kind of id turns the stored state to FAILED instead.
        serverSends(new ChatRcptTopic(ANA, ANA), "{\"clientMsgId\":" + id + ",\"type\":\"REFUSE_BLACK\"}");
        waitFor(() -> stored(id).getState() == ChatMsg.State.FAILED.ordinal());
    }

    @Test
    public void theMessageTabListsBobWithHisUnreadCountUntilOpened() throws Exception {
        MainActivity main = openMain();
        bobSays("first");
        bobSays("second");
        waitFor(() -> texts(main.findViewById(R.id.msg_rv_msg)).contains("second"));
        List<String> row = texts(main.findViewById(R.id.msg_rv_msg));
        // Bob's row shows his name and the unread count of the two messages as the text 2.
        assertTrue(row.toString(), row.contains("Bob") && row.contains("2"));
        // The stored unread count is checked as well as the badge.
        assertEquals(2, new ChatInfoRepo().loadUnreadCount(ANA, -1L));

        main.findViewById(R.id.item_msg).performClick();
        // The click only records the ChatActivity intent; the activity is not created, so the list
        // stays on screen for the badge check.
        Intent opened = nextStarted(main);
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        // The list clears the badge 200 ms after the chat opens.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertFalse(texts(main.findViewById(R.id.msg_rv_msg)).contains("2"));
        // The stored count is polled, since it can clear after the badge does.
        waitFor(() -> new ChatInfoRepo().loadUnreadCount(ANA, -1L) == 0);
    }

    @Test
    public void aConversationDeletedFromTheListIsGone() throws Exception {
        MainActivity main = openMain();
        bobSays("bye");
        waitFor(() -> texts(main.findViewById(R.id.msg_rv_msg)).contains("bye"));
        // The conversation is the only row, so this delete button is the one for Bob's
        // conversation.
        main.findViewById(R.id.item_msg_delete).performClick();
        // The stored conversation goes once the slide-out has played.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> new ChatInfoRepo().loadChatList(ANA).isEmpty());
        assertFalse(texts(main.findViewById(R.id.msg_rv_msg)).contains("Bob"));
    }

    @Test
    public void watchOnAHostsBroadcastOpensHerLive() throws Exception {
        // The /main/get reply describes the host's live, which the broadcast's watch button later
        // asks for.
        backend.give("/main/get", "{\"code\":\"S_OK\",\"data\":" + LivePlayActivityTest.MIA + "}");
        MainActivity main = openMain();
        // An OFFICIAL_BROADCASTING message from uid 1001 whose deeplink carries tid 1001; the tap
        // below must turn that into a /main/get request with that tid.
        serverSends(new ChatRecvTopic(ANA, ANA), "{\"msgId\":\"b1\",\"payloadType\":\"OFFICIAL_BROADCASTING\",\"time\":"
                + System.currentTimeMillis() + ",\"user\":{\"uid\":1001,\"name\":\"Mia\"},\"payload\":{\"name\":\"Mia\","
                + "\"text\":\"is live now\",\"deeplink\":\"ttlive://live?tid=1001\"}}");
        waitFor(() -> texts(main.findViewById(R.id.msg_rv_msg)).contains("is live now"));
        main.findViewById(R.id.item_msg).performClick();
        // The click only records the intent, so the chat screen is started from it here.
        ChatActivity news = start(ChatActivity.class, nextStarted(main));
        // The startup's deferred tasks (the RTC engine's among them) run two seconds after the start.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        news.findViewById(R.id.item_chat_official_brocast_ll_to).performClick();
        assertTrue(sent("/main/get").contains("\"tid\":1001"));
        waitFor(() -> Shadows.shadowOf(news).peekNextStartedActivity() != null);
        // The live screen is reached by a plain start, not one for a result.
        assertEquals(LivePlayActivity.class.getName(), nextStarted(news).getComponent().getClassName());
    }
}
