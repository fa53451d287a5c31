/*
 * Robolectric tests for PK between anchors. The first test signs in, points the IM client at the
 * embedded broker and opens a viewer's room for anchor 1001. A second MQTT client then publishes
 * PK begin, board and win messages on that anchor's broadcast topic, and the test waits for the PK
 * board to show them. The invitation tests post LIVE_PK_INVITED straight onto EventBus during
 * Ana's live and press accept or refuse. The last test runs PkInviteProgressView alone on a paused
 * frame clock to check that starting it again resets its run.
 */
package com.tt.tomato.ui.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tt.im.api.IMService;
import com.tt.tomato.data.im.IMClient;
import com.tt.tomato.data.im.topic.TopicSubscriber;
import com.tt.tomato.data.im.topic.live.LiveBroadcastTopic;
import com.tt.tomato.sc.SecurityUtil;
import com.tt.tomato.R;
import com.tt.tomato.data.im.parser.MessageParser;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.event.LiveMessageEvent;
import com.tt.tomato.ui.live.activity.AnchorRoomTest;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivityTest;
import com.tt.tomato.ui.widget.PkBoardView;
import com.tt.tomato.ui.widget.PkInviteProgressView;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import host.BrokerTest;

@Config(qualifiers = "w360dp-h640dp")
public class LivePkTest extends BrokerTest {

    /**
     * Wraps a payload in the live message envelope for anchor 1001. The msgId comes from the hash
     * of type plus payload, so different messages get different ids while an identical message
     * repeats its id.
     */
    private static String pk(String type, String payload) {
        return "{\"msgId\":\"pk-" + (type + payload).hashCode() + "\",\"payloadType\":\"" + type + "\",\"time\":1,\"liveUid\":1001,\"payload\":"
                + payload + "}";
    }

    /**
     * PK 9 with a five minute countdown: 1001 (Mia) with score self against 1005 (Zed) with score
     * match.
     */
    private static String board(long self, long match) {
        return "{\"pkId\":9,\"countdownSeconds\":300,\"self\":{\"uid\":1001,\"name\":\"Mia\",\"score\":" + self
                + "},\"match\":{\"uid\":1005,\"name\":\"Zed\",\"score\":" + match + "}}";
    }

    /**
     * Each poll first runs 500 ms of the main looper, so that UI work posted by the IM callbacks
     * is done before the texts are read again.
     */
    private static void waitForTexts(View view, java.util.function.Predicate<List<String>> shown) {
        waitFor(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return shown.test(texts(view));
        });
    }

    @Test
    public void aPkArrivingOverImShowsItsScoresAndItsResult() throws Exception {
        signIn("ana");
        // The IM URL lookup returns the embedded broker, so IMClient connects there.
        backend.give("/im/get/url2", "{\"url\":\"" + broker.url() + "\"}");
        IMClient.init(RuntimeEnvironment.getApplication());
        // connected: the user's own topics are subscribed
        waitFor(() -> IMService.getInstance().isInitialized() && IMService.getInstance().getSubscriptions().length > 0);
        TopicSubscriber.subscribeLive(1001);
        LivePlayActivity room = start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
        View decor = room.getWindow().getDecorView();

        // A separate client plays the server and publishes on the live topic with QoS 1.
        MqttClient server = new MqttClient(broker.url(), "server", new MemoryPersistence());
        server.connect();
        String topic = new LiveBroadcastTopic(1001).topicName();
        // Retained, so that it arrives once the room's subscription is in place.
        server.publish(topic, SecurityUtil.ae(room, pk("LIVE_PK_BEGIN", board(120, 80))).getBytes(), 1, true);
        waitForTexts(decor, t -> t.contains("120") && t.contains("80"));
        View pkBoard = find(decor, v -> v instanceof PkBoardView);

        // A board of another anchor's PK leaves this one as it is; the next of this one updates it.
        server.publish(topic, SecurityUtil.ae(room, pk("LIVE_PK_BOARD", board(999, 998)).replace("\"liveUid\":1001", "\"liveUid\":1009")).getBytes(), 1, false);
        server.publish(topic, SecurityUtil.ae(room, pk("LIVE_PK_BOARD", board(150, 210))).getBytes(), 1, false);
        waitForTexts(pkBoard, t -> t.contains("150") && t.contains("210"));
        // The 999/998 board was published just before the one awaited above and names anchor 1009,
        // so it must not have reached this board.
        assertFalse(texts(pkBoard).contains("999"));

        // A LOSE result shows the punishment countdown: 60 s as Punish 01:00.
        server.publish(topic, SecurityUtil.ae(room, pk("LIVE_PK_WIN", "{\"pkId\":9,\"countdownSeconds\":60,\"result\":\"LOSE\"}")).getBytes(), 1, false);
        waitForTexts(pkBoard, t -> t.contains("Punish 01:00"));
        // An empty retained payload clears the retained PK begin on the broker, so later tests do
        // not receive it.
        server.publish(topic, new byte[0], 1, true);
        server.disconnect();
    }

    /**
     * An invitation for Ana's live 2001 from Zed, uid 1005, with a ten second countdown.
     */
    private static final String INVITED = "{\"msgId\":\"inv\",\"payloadType\":\"LIVE_PK_INVITED\",\"time\":1,\"liveUid\":2001,"
            + "\"payload\":{\"pkId\":9,\"countdownSeconds\":10,\"user\":{\"uid\":1005,\"name\":\"Zed\",\"score\":0}}}";

    /** Ana is live; Zed's PK invitation arrives for her live and shows its dialog. */
    private static LivePushActivity invited() {
        LivePushActivity push = AnchorRoomTest.openSettings();
        AnchorRoomTest.goLive();
        // Posted on EventBus directly, as the IM layer would after parsing, with no broker
        // involved.
        EventBus.getDefault().post(new LiveMessageEvent(MessageParser.parseLivePayload(INVITED, PayloadType.LIVE_PK_INVITED)));
        settle();
        assertTrue(texts(AnchorRoomTest.dialog(push, "pKInvitedDialog")).toString().contains("Zed"));
        return push;
    }

    @Test
    public void theAnchorAcceptsAPkInvitation() {
        LivePushActivity push = invited();
        backend.give("/live/pk/invite/accept", "{\"code\":\"S_OK\",\"data\":{\"srcAgoraChannelToken\":{\"channel\":\"ch2001\",\"token\":\"t\"},"
                + "\"destAgoraChannelToken\":{\"channel\":\"ch1005\",\"token\":\"t\"}}}");
        AnchorRoomTest.dialog(push, "pKInvitedDialog").findViewById(R.id.pk_invited_tv_accept).performClick();
        // Accepting must name the inviter, uid 1005.
        assertTrue(sent("/live/pk/invite/accept").contains("1005"));
        settle();
        // After the reply the invited dialog is gone from the fragment tree.
        assertNull(AnchorRoomTest.find(push.getSupportFragmentManager().getFragments(), "pKInvitedDialog"));
    }

    @Test
    public void theAnchorRefusesAPkInvitation() {
        LivePushActivity push = invited();
        backend.give("/live/pk/invite/reject", "{\"code\":\"S_OK\"}");
        AnchorRoomTest.dialog(push, "pKInvitedDialog").findViewById(R.id.pk_invited_tv_refuse).performClick();
        // Refusing also names the inviter 1005.
        assertTrue(sent("/live/pk/invite/reject").contains("1005"));
        settle();
        assertNull(AnchorRoomTest.find(push.getSupportFragmentManager().getFragments(), "pKInvitedDialog"));
    }

    /** The invitation's ring started again runs its full span: the earlier run is stopped, not left to end it early. */
    @Test
    public void theInvitationRingStartedAgainEndsOnlyOnce() {
        // Frames come only as the clock steps, so that the ring takes its ten seconds.
        ShadowChoreographer.setPaused(true);
        PkInviteProgressView ring = new PkInviteProgressView(RuntimeEnvironment.getApplication());
        int[] ends = {0};
        ring.setProgressEndListener(() -> ends[0]++);
        // Trace: start at 0 s with a 10 s span, start again at 5 s, so the run ends at 15 s. At 12
        // s nothing has ended, though the first run would have ended at 10 s; at 17 s it has ended
        // once.
        ring.setInterval(10_000);
        ring.startAnimation();
        for (int i = 0; i < 5; i++) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ring.startAnimation();
        // The first run would have ended by now.
        for (int i = 0; i < 7; i++) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, ends[0]);
        for (int i = 0; i < 5; i++) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, ends[0]);
    }

    /**
     * Finishes the push screen that invited() opened.
     */
    @After
    public void leave() {
        AnchorRoomTest.leavePush();
    }
}
