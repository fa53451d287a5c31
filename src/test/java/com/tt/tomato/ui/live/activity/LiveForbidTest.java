/*
 * Tests how a viewer is kept out of a room or its chat. This happens through a refused /live/entry
 * answer, through LIVE_KICK and LIVE_FORBID messages the server publishes on the viewer's unicast
 * topic, and through forbid records saved in LiveForbidRecordRepo. LiveForbidTask runs over those
 * records at startup. Every test signs in ana (2001) first. The say helper types into the room's
 * InputDialog, and the latest toast then shows whether chat was refused.
 */
package com.tt.tomato.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.tt.im.api.IMService;
import com.tt.tomato.R;
import com.tt.tomato.appstartup.apptask.LiveForbidTask;
import com.tt.tomato.data.im.IMClient;
import com.tt.tomato.data.im.topic.TopicSubscriber;
import com.tt.tomato.data.im.topic.live.LiveUnicastTopic;
import com.tt.tomato.data.model.LiveForbidRecord;
import com.tt.tomato.data.repository.LiveForbidRecordRepo;
import com.tt.tomato.sc.SecurityUtil;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.BrokerTest;

@Config(qualifiers = "w360dp-h640dp")
public class LiveForbidTest extends BrokerTest {

    /** The signed-in viewer enters Mia's live {@code lid} with the IM connected. */
    private static LivePlayActivity enterWithIm(long lid) {
        // The broker answer must be in place before IMClient.init, which reads it.
        backend.give("/im/get/url2", "{\"url\":\"" + broker.url() + "\"}");
        IMClient.init(RuntimeEnvironment.getApplication());
        // Connected once the user's chat topics are subscribed.
        waitFor(() -> IMService.getInstance().getSubscriptions().length > 0);
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":" + lid + ",\"liveUid\":1001},\"detail\":{}}}}");
        // Swapping "5001" in MIA for lid makes the anchor's live id match the entry answer; for
        // example, 5004 gives "lid":5004.
        LivePlayActivity room = start(LivePlayActivity.class, LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(),
                LivePlayActivityTest.anchor(LivePlayActivityTest.MIA.replace("5001", String.valueOf(lid)))));
        sent("/live/entry");
        // Returns only once the room's subscription for anchor 1001 is in place, so messages sent
        // afterwards reach it.
        waitFor(() -> TopicSubscriber.isSubscribed(false, 1001));
        return room;
    }

    /** The server sends {@code type} in Mia's live to user {@code uid} alone, on his unicast topic. */
    private static void sendTo(long uid, String type) throws Exception {
        MqttClient server = new MqttClient(broker.url(), "server", new MemoryPersistence());
        server.connect();
        // The msgId is the type itself, and the payload carries onoff true.
        String json = "{\"msgId\":\"" + type + "\",\"payloadType\":\"" + type + "\",\"time\":1,\"liveUid\":1001,\"payload\":{\"onoff\":true}}";
        server.publish(new LiveUnicastTopic(uid, 1001).topicName(), SecurityUtil.ae(null, json).getBytes(), 1, false);
        // With QoS 1, the blocking MqttClient.publish returns after the broker acknowledges, so
        // disconnecting straight after does not drop the message.
        server.disconnect();
    }

    private static LivePlayActivity enter(long lid) {
        return enter(lid, "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":" + lid + ",\"liveUid\":1001},\"detail\":{}}}}");
    }

    /**
     * settle lets the entry answer be applied before the test acts on the room.
     */
    private static LivePlayActivity enter(long lid, String entryAnswer) {
        backend.give("/live/entry", entryAnswer);
        LivePlayActivity room = start(LivePlayActivity.class, LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(),
                LivePlayActivityTest.anchor(LivePlayActivityTest.MIA.replace("5001", String.valueOf(lid)))));
        sent("/live/entry");
        settle();
        return room;
    }

    /**
     * Opens the InputDialog, types the text and taps send, as a user would, then settles so any
     * toast has appeared.
     */
    private static void say(LivePlayActivity room, String text) {
        room.findViewById(R.id.iv_input).performClick();
        settle();
        DialogFragment input = LivePlayActivityTest.findDialog(room, "InputDialog");
        ((EditText) input.getDialog().findViewById(R.id.live_send_edt_input)).setText(text);
        input.getDialog().findViewById(R.id.live_send_tv_send).performClick();
        settle();
    }

    @Before
    public void signInAna() {
        signIn("ana");
    }

    /** A record of a forbid in room {@code lid} for ana (2001), made {@code ageDays} days ago. */
    private static void forbidden(long lid, int ageDays) {
        LiveForbidRecord record = new LiveForbidRecord();
        record.setUid(2001);
        record.setLiveId(lid);
        // The 24L keeps the product in long arithmetic; 2 days gives 172,800,000 ms before now.
        record.setTime(System.currentTimeMillis() - ageDays * 24L * 3600 * 1000);
        new LiveForbidRecordRepo().save(record);
    }

    @Test
    public void aViewerTheServerRefusesIsToldWhyAndLeaves() {
        LivePlayActivity room = enter(5001, "{\"code\":\"F_FORBIDDEN\",\"message\":\"You were kicked out\"}");
        // getTextOfLatestToast returns a CharSequence or null, so String.valueOf turns it into a
        // comparable string, "null" when there is none.
        assertEquals("You were kicked out", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue(room.isFinishing());
    }

    @Test
    public void aForbiddenViewerCannotChatWhileTheRecordIsUnderThreeDaysOld() {
        forbidden(5001, 2);
        // The startup task runs directly before entering; a record 2 days old is kept.
        new LiveForbidTask().run();
        LivePlayActivity room = enter(5001);
        say(room, "let me talk");
        assertEquals(room.getString(R.string.you_have_been_forbidden), String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theStartupDropsAForbidOlderThanThreeDays() {
        forbidden(5002, 4);
        // A record 4 days old is removed by the task, so the chat is not refused.
        new LiveForbidTask().run();
        LivePlayActivity room = enter(5002);
        say(room, "let me talk");
        assertNotEquals(room.getString(R.string.you_have_been_forbidden), String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aViewerKickedByTheServerIsToldAndLeaves() throws Exception {
        LivePlayActivity room = enterWithIm(5001);
        // A kick aimed at Leo is his alone.
        sendTo(2002, "LIVE_KICK");
        // settle is used rather than waitFor because nothing should happen; the room stays open.
        settle();
        assertFalse(room.isFinishing());
        sendTo(2001, "LIVE_KICK");
        // The kick on ana's own topic finishes the room.
        waitFor(room::isFinishing);
        assertEquals(room.getString(R.string.you_have_been_kicked_out), String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aViewerMutedByTheServerCannotChatAfterwards() throws Exception {
        LivePlayActivity room = enterWithIm(5004);
        say(room, "before the mute");
        // Before the mute, chat is not refused.
        assertNotEquals(room.getString(R.string.you_have_been_forbidden), String.valueOf(ShadowToast.getTextOfLatestToast()));
        sendTo(2001, "LIVE_FORBID");
        // Waits until the mute has been stored as a record for ana in live 5004, which is what
        // makes the next message get refused.
        waitFor(() -> new LiveForbidRecordRepo().load(2001, 5004) != null);
        say(room, "after the mute");
        assertEquals(room.getString(R.string.you_have_been_forbidden), String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
