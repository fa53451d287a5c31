/*
 * Tests the red packet flow in a live room. A packet is announced, the room's count button is
 * tapped, the packet dialog opens showing the sender, and /rp/open is answered with success,
 * timeout, failure or too-frequent. The first test delivers the announcement over the broker on
 * the room's broadcast topic. The other two post it straight onto the EventBus as an
 * ActionMessageEvent. In each test the /rp/open reply is given before the open button is clicked.
 */
package com.tt.tomato.ui.redpack.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.tt.im.api.IMService;
import com.tt.tomato.R;
import com.tt.tomato.data.im.IMClient;
import com.tt.tomato.data.im.parser.MessageParser;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.data.im.topic.TopicSubscriber;
import com.tt.tomato.data.im.topic.live.LiveBroadcastTopic;
import com.tt.tomato.event.ActionMessageEvent;
import com.tt.tomato.sc.SecurityUtil;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivityTest;
import com.tt.tomato.ui.widget.redpack.RedPackCountView;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import host.BrokerTest;

@Config(qualifiers = "w360dp-h640dp")
public class RedPackDialogTest extends BrokerTest {

    /**
     * Announcement of packet 61 from Leo for the room of uid 1001; both delivery paths use this
     * same JSON.
     */
    static final String NOTICE = "{\"msgId\":\"rp-61\",\"payloadType\":\"RED_PACKET_NOTICE\",\"time\":1,\"liveUid\":1001,"
            + "\"payload\":{\"rpId\":61,\"userName\":\"Leo\",\"headUrl\":\"\"}}";

    private static LivePlayActivity enterRoom() {
        signIn("ana");
        return start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
    }

    /** The room's red packet button, once a packet is announced. */
    private static View count(LivePlayActivity room) {
        // The button has no id to look up, so the whole window is searched by type; null comes
        // back while none is in the tree.
        return find(room.getWindow().getDecorView(), v -> v instanceof RedPackCountView);
    }

    /** Taps the room's red packet and gives the packet dialog that opens. */
    private static DialogFragment tapPacket(LivePlayActivity room) {
        // The button must be both in the tree and VISIBLE before it is tapped.
        waitFor(() -> count(room) != null
                && count(room).getVisibility() == View.VISIBLE);
        count(room).performClick();
        waitFor(() -> LivePlayActivityTest.findDialog(room, "RedPackDialog") != null);
        DialogFragment packet = LivePlayActivityTest.findDialog(room, "RedPackDialog");
        settle();
        // The sender's name from NOTICE shows the dialog belongs to this packet.
        assertTrue(texts(packet.getDialog().getWindow().getDecorView()).contains("Leo"));
        return packet;
    }

    /** Runs the clock on a little (the packet opens 600 ms after the answer) and looks for {@code text}. */
    private static boolean shows(View window, String text) {
        // Each poll moves the main looper 100 ms, so a waitFor around this passes the 600 ms delay
        // after a few tries.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return texts(window).contains(text);
    }

    /** A packet announced in the room as the IM server hands it on. */
    private static void announce() {
        // Skips the broker: NOTICE is parsed as a RED_PACKET_NOTICE payload and posted as the room
        // would receive it.
        EventBus.getDefault().post(new ActionMessageEvent(MessageParser.parseLivePayload(NOTICE, PayloadType.RED_PACKET_NOTICE)));
    }

    @Test
    public void viewerGrabsAPacketAnnouncedInTheRoomAndSeesTheAmount() throws Exception {
        backend.give("/im/get/url2", "{\"url\":\"" + broker.url() + "\"}");
        signIn("ana");
        // IM is started directly here, not through the main screen.
        IMClient.init(RuntimeEnvironment.getApplication());
        // connected: the user's own topics are subscribed
        waitFor(() -> IMService.getInstance().isInitialized() && IMService.getInstance().getSubscriptions().length > 0);
        // The app subscribes to the live topic of uid 1001 before the room opens and before the
        // notice is published.
        TopicSubscriber.subscribeLive(1001);
        LivePlayActivity room = start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
        MqttClient server = new MqttClient(broker.url(), "server", new MemoryPersistence());
        server.connect();
        String topic = new LiveBroadcastTopic(1001).topicName();
        // QoS 1 and retained, so the broker keeps the notice and hands it to any subscriber,
        // including one that arrives after the publish.
        server.publish(topic, SecurityUtil.ae(room, NOTICE).getBytes(), 1, true);
        DialogFragment packet = tapPacket(room);
        // An empty retained publish clears the retained notice, so later subscribers to the topic
        // no longer get it.
        server.publish(topic, new byte[0], 1, true);
        server.disconnect();

        backend.give("/rp/open", "{\"code\":\"S_OK\",\"data\":{\"openAmount\":50,\"openNum\":3,\"rpNum\":10,\"status\":\"OPEN\","
                + "\"openers\":[{\"name\":\"Ana\",\"amount\":50}]}}");
        packet.getDialog().findViewById(R.id.iv_open).performClick();
        // The grab request carries packet id 61 from the notice.
        assertTrue(sent("/rp/open").contains("61"));
        View window = packet.getDialog().getWindow().getDecorView();
        // The opened amount 50 appears as X50 once the delayed opening has run.
        waitFor(() -> shows(window, "X50"));
        // The packet is taken; the room shows no more packets.
        assertEquals(View.GONE, count(room).getVisibility());
    }

    @Test
    public void aPacketThatRanOutShowsTheTimeoutText() {
        LivePlayActivity room = enterRoom();
        announce();
        DialogFragment packet = tapPacket(room);
        // OVERTIME with amount 0 is the ran-out answer, given after the dialog opened and before
        // the click.
        backend.give("/rp/open", "{\"code\":\"S_OK\",\"data\":{\"openAmount\":0,\"status\":\"OVERTIME\",\"openers\":[]}}");
        packet.getDialog().findViewById(R.id.iv_open).performClick();
        View window = packet.getDialog().getWindow().getDecorView();
        waitFor(() -> shows(window, room.getString(R.string.open_red_pack_timeout)));
    }

    @Test
    public void aFailedGrabKeepsThePacketAndATooFrequentOneClosesIt() {
        LivePlayActivity room = enterRoom();
        announce();
        DialogFragment packet = tapPacket(room);
        backend.give("/rp/open", "{\"code\":\"F_UNKNOWN\"}");
        packet.getDialog().findViewById(R.id.iv_open).performClick();
        // A plain failure, F_UNKNOWN, shows a toast and leaves both the dialog and the room's
        // button up.
        waitFor(() -> room.getString(R.string.open_red_pack_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(packet.getDialog().isShowing());
        assertEquals(View.VISIBLE, count(room).getVisibility());

        // F_FREQUENT, tapped after a second of looper time, shows its own toast, closes the dialog
        // and takes the room's button off VISIBLE.
        backend.give("/rp/open", "{\"code\":\"F_FREQUENT\"}");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        packet.getDialog().findViewById(R.id.iv_open).performClick();
        waitFor(() -> room.getString(R.string.open_red_pack_times).equals(ShadowToast.getTextOfLatestToast()));
        // getDialog gives null once the fragment's view is destroyed, so null counts as closed
        // too.
        waitFor(() -> packet.getDialog() == null || !packet.getDialog().isShowing());
        assertFalse(count(room).getVisibility() == View.VISIBLE);
    }
}
