package com.tt.tomato.ui.live.fragment;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.tt.im.api.IMService;
import com.tt.tomato.data.im.IMClient;
import com.tt.tomato.data.im.topic.TopicSubscriber;
import com.tt.tomato.data.im.topic.live.LiveBroadcastTopic;
import com.tt.tomato.sc.SecurityUtil;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivityTest;
import com.tt.tomato.ui.widget.PkBoardView;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import host.AppTest;
import host.Broker;

@Config(qualifiers = "w360dp-h640dp")
public class LivePkTest extends AppTest {

    private static Broker broker;

    @BeforeClass
    public static void startBroker() throws Exception {
        broker = new Broker(0);
    }

    @AfterClass
    public static void stopBroker() {
        broker.stop();
    }

    private static String pk(String type, String payload) {
        return "{\"msgId\":\"pk-" + (type + payload).hashCode() + "\",\"payloadType\":\"" + type + "\",\"time\":1,\"liveUid\":1001,\"payload\":"
                + payload + "}";
    }

    private static String board(long self, long match) {
        return "{\"pkId\":9,\"countdownSeconds\":300,\"self\":{\"uid\":1001,\"name\":\"Mia\",\"score\":" + self
                + "},\"match\":{\"uid\":1005,\"name\":\"Zed\",\"score\":" + match + "}}";
    }

    private static void waitForTexts(View view, java.util.function.Predicate<List<String>> shown) {
        waitFor(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return shown.test(texts(view));
        });
    }

    @Test
    public void aPkArrivingOverImShowsItsScoresAndItsResult() throws Exception {
        LivePlayActivityTest.signInAna();
        backend.give("/im/get/url2", "{\"url\":\"" + broker.url() + "\"}");
        IMClient.init(RuntimeEnvironment.getApplication());
        waitFor(() -> IMService.getInstance().isInitialized());
        TopicSubscriber.subscribeLive(1001);
        LivePlayActivity room = start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
        View decor = room.getWindow().getDecorView();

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
        assertFalse(texts(pkBoard).contains("999"));

        server.publish(topic, SecurityUtil.ae(room, pk("LIVE_PK_WIN", "{\"pkId\":9,\"countdownSeconds\":60,\"result\":\"LOSE\"}")).getBytes(), 1, false);
        waitForTexts(pkBoard, t -> t.contains("Punish 01:00"));
        server.publish(topic, new byte[0], 1, true);
        server.disconnect();
    }
}
