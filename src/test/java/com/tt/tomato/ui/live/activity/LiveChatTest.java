/*
 * Robolectric tests of a live room's public chat, run against a test MQTT broker and canned
 * backend answers. The IM tests point /im/get/url2 at the broker before IMClient.init. They then
 * use a separate Paho client either to hear what the viewer sends on the room's send topic or to
 * publish chat messages on the room's broadcast topic. Outgoing payloads go through
 * SecurityUtil.ae and incoming ones through SecurityUtil.ad. The history tests skip the IM and
 * give /live/entry and /live/chatHistory answers instead.
 */
package com.tt.tomato.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.tt.tomato.R;
import com.tt.im.api.IMService;
import com.tt.tomato.data.im.IMClient;
import com.tt.tomato.data.im.topic.TopicSubscriber;
import com.tt.tomato.data.im.topic.live.LiveBroadcastTopic;
import com.tt.tomato.data.im.topic.live.LivePubSendTopic;
import com.tt.tomato.sc.SecurityUtil;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import host.BrokerTest;

@Config(qualifiers = "w360dp-h640dp")
public class LiveChatTest extends BrokerTest {

    @Test
    public void viewerSendsAChatMessageOnTheRoomTopic() throws Exception {
        signIn("ana");
        // The IM client takes its broker address from this answer, so it has to be given before
        // IMClient.init runs.
        backend.give("/im/get/url2", "{\"url\":\"" + broker.url() + "\"}");
        IMClient.init(RuntimeEnvironment.getApplication());
        // The Paho callback adds to this list on the client's own thread while waitFor reads it on
        // the test thread, hence a concurrent list.
        List<String> heard = new CopyOnWriteArrayList<>();
        MqttClient listener = new MqttClient(broker.url(), "listener", new MemoryPersistence());
        listener.connect();
        // 2001 is ana's uid and 1001 Mia's, so this is the topic the viewer publishes to in Mia's
        // room.
        String topic = new LivePubSendTopic(2001, 1001).topicName();
        // The listener subscribes before the room opens, because the sent message is not retained
        // and would otherwise be missed.
        listener.subscribe(topic, (t, m) -> heard.add(SecurityUtil.ad(RuntimeEnvironment.getApplication(), new String(m.getPayload()))));

        LivePlayActivity room = start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
        // The input button opens the InputDialog; settle lets the fragment transaction commit
        // before findDialog searches for it.
        room.findViewById(R.id.iv_input).performClick();
        settle();
        DialogFragment input = LivePlayActivityTest.findDialog(room, "InputDialog");
        ((EditText) input.getDialog().findViewById(R.id.live_send_edt_input)).setText("hello Mia");
        input.getDialog().findViewById(R.id.live_send_tv_send).performClick();
        waitFor(() -> !heard.isEmpty());
        // The heard text is also the failure message, so a mismatch shows what actually arrived.
        assertTrue(heard.get(0), heard.get(0).contains("hello Mia"));
        listener.disconnect();
    }

    /**
     * Builds a LIVE_USER_CHAT message from Leo (1002) for anchor liveUid. The msgId comes from the
     * text's hashCode, so the messages in a test get ids that follow their texts.
     */
    private static String liveChat(long liveUid, String text) {
        return "{\"msgId\":\"m-" + text.hashCode() + "\",\"payloadType\":\"LIVE_USER_CHAT\",\"time\":1,\"liveUid\":" + liveUid
                + ",\"payload\":{\"text\":\"" + text + "\",\"user\":{\"uid\":1002,\"name\":\"Leo\"}}}";
    }

    /**
     * Each poll advances the main looper by 500 ms so posted list updates run, then joins every
     * text under the chat view and looks for the wanted one.
     */
    private static void waitForChat(View chat, String text) {
        waitFor(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return String.join(" ", texts(chat)).contains(text);
        });
    }

    @Test
    public void aChatMessageArrivingOnTheRoomTopicShowsInThePublicChat() throws Exception {
        signIn("ana");
        backend.give("/im/get/url2", "{\"url\":\"" + broker.url() + "\"}");
        IMClient.init(RuntimeEnvironment.getApplication());
        // connected: the user's own topics are subscribed
        waitFor(() -> IMService.getInstance().isInitialized() && IMService.getInstance().getSubscriptions().length > 0);
        // As the list does before it opens a room.
        TopicSubscriber.subscribeLive(1001);
        LivePlayActivity room = start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
        View chat = room.findViewById(R.id.live_rv_pub);

        // A second Paho client publishes on the broadcast topic as the server would.
        MqttClient server = new MqttClient(broker.url(), "server", new MemoryPersistence());
        server.connect();
        String topic = new LiveBroadcastTopic(1001).topicName();
        // Retained, so that it arrives once the room's subscription is in place.
        server.publish(topic, SecurityUtil.ae(room, liveChat(1001, "hi all")).getBytes(), 1, true);
        waitForChat(chat, "hi all");
        // A message naming another anchor, or one that is no JSON, is not shown; later ones are.
        server.publish(topic, SecurityUtil.ae(room, liveChat(1009, "for another room")).getBytes(), 1, false);
        server.publish(topic, SecurityUtil.ae(room, "not json").getBytes(), 1, false);
        server.publish(topic, SecurityUtil.ae(room, liveChat(1001, "still here")).getBytes(), 1, false);
        waitForChat(chat, "still here");
        assertFalse(String.join(" ", texts(chat)).contains("for another room"));
        // An empty retained publish clears the retained message on the broker, so later
        // subscribers to this topic do not receive it.
        server.publish(topic, new byte[0], 1, true);
        server.disconnect();
    }
    /**
     * Gives the entry answer for lid 5001 of anchor 1001 plus the given history answer, then opens
     * Mia's room without any IM connection.
     */
    private static LivePlayActivity enterWithHistory(String history) {
        signIn("ana");
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":5001,\"liveUid\":1001},\"detail\":{}}}}");
        backend.give("/live/chatHistory", history);
        return start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
    }

    @Test
    public void enteringARoomShowsTheChatHistory() {
        LivePlayActivity room = enterWithHistory("{\"code\":\"S_OK\",\"data\":[" + liveChat(1001, "earlier hello") + "]}");
        // The history request names the anchor's uid, 1001, as tid.
        assertTrue(sent("/live/chatHistory").contains("\"tid\":1001"));
        waitForChat(room.findViewById(R.id.live_rv_pub), "earlier hello");
    }

    @Test
    public void aFailedHistoryAnswerLeavesTheRoomAsItIs() {
        LivePlayActivity room = enterWithHistory("{\"code\":\"F_SERVER\"}");
        sent("/live/chatHistory");
        settle();
        // On a failed answer the history label stays hidden.
        assertEquals(View.GONE, room.findViewById(R.id.pub_tv_history).getVisibility());
        assertFalse(String.join(" ", texts(room.findViewById(R.id.live_rv_pub))).contains("earlier hello"));
        // The failure does not close the room.
        assertFalse(room.isFinishing());
    }
}
