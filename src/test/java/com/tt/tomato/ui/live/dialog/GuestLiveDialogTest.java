/*
 * Tests a viewer's path from asking to join someone else's live as a guest to hanging up, using
 * the stub backend for HTTP and the MQTT broker from BrokerTest for pushed messages.
 * openGuestDialog signs in and opens the dialog for live 5001, and the first test delivers the
 * acceptance straight through EventBus. acceptedAsVideoGuest instead has the broker publish it on
 * the viewer's unicast topic, so its callers must sign in and call connectIm first. Every started
 * activity is stored in the static room, which the tap and minimize helpers then use. Heartbeats
 * on /live/guest/touch show the guest seat is kept, and the tests count them before and after
 * driving the main looper.
 */
package com.tt.tomato.ui.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.tt.im.api.IMService;
import com.tt.tomato.R;
import com.tt.tomato.data.im.IMClient;
import com.tt.tomato.data.im.parser.MessageParser;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.data.im.topic.TopicSubscriber;
import com.tt.tomato.data.im.topic.live.LiveUnicastTopic;
import com.tt.tomato.sc.SecurityUtil;
import com.tt.tomato.event.LiveMessageEvent;
import com.tt.tomato.ui.widget.GuestView;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivityTest;

import io.agora.base.NV21Buffer;
import io.agora.capture.framework.modules.channels.ChannelManager;
import io.agora.capture.video.camera.CameraVideoManager;
import io.agora.capture.video.camera.VideoModule;
import io.agora.rtc2.RtcEngine;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import host.BrokerTest;

@Config(qualifiers = "w360dp-h640dp")
public class GuestLiveDialogTest extends BrokerTest {

    /**
     * Empty waiting and connecting lists; the same reply serves the list, join and hangup
     * requests.
     */
    private static final String NOBODY = "{\"code\":\"S_OK\",\"data\":{\"waiting\":[],\"connecting\":[]}}";

    /**
     * Static, so the static helpers can set it; each start overwrites it, and after a second
     * acceptedAsVideoGuest it holds the second activity.
     */
    private static LivePlayActivity room;

    /** A viewer in Mia's live opens the guest dialog from the room's link button. */
    private static View openGuestDialog() {
        signIn("ana");
        // Camera and microphone are granted up front for joins by video or audio.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":5001,\"liveUid\":1001},\"detail\":{}}}}");
        backend.give("/live/guest/list", NOBODY);
        room = start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
        sent("/live/entry");
        room.findViewById(R.id.live_iv_guestlive).performClick();
        settle();
        DialogFragment dialog = LivePlayActivityTest.findDialog(room, "guestLiveDialog");
        // Opening the dialog requests the guest list of live 5001.
        assertTrue(sent("/live/guest/list").contains("5001"));
        // The dialog window's decor view is returned so that lookups search the whole dialog.
        return dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    public void aViewerAsksToJoinTheLiveByVideo() {
        View dialog = openGuestDialog();
        View action = dialog.findViewById(R.id.guestlive_tv_action);
        backend.give("/live/guest/join", NOBODY);
        // After the join the list the dialog reloads has her waiting.
        backend.give("/live/guest/list", "{\"code\":\"S_OK\",\"data\":{\"waiting\":[{\"uid\":2001,\"name\":\"Ana\"}],\"connecting\":[]}}");
        // The join reply is empty, and the list reloaded afterwards has uid 2001 waiting.
        dialog.findViewById(R.id.guestlive_tv_join_video).performClick();
        String asked = sent("/live/guest/join");
        assertTrue(asked, asked.contains("\"lid\":5001") && asked.contains("\"video\":true"));
        // The action button appears once the reloaded list shows the viewer waiting; it then reads
        // as cancel and the video join button is gone.
        waitFor(() -> action.getVisibility() == View.VISIBLE);
        assertTrue(texts(dialog).contains(dialog.getContext().getString(R.string.cancel)));
        assertEquals(View.GONE, dialog.findViewById(R.id.guestlive_tv_join_video).getVisibility());

        // Mia accepts: her acceptance arrives for the live and the guest view shows Ana.
        EventBus.getDefault().post(new LiveMessageEvent(MessageParser.parseLivePayload("{\"msgId\":\"acc\",\"payloadType\":\"LIVE_RTC_ACCEPT\","
                + "\"time\":1,\"liveUid\":1001,\"payload\":{\"head\":{\"uid\":2001,\"name\":\"Ana\",\"video\":true}}}", PayloadType.LIVE_RTC_ACCEPT)));
        // The guest view is not in the dialog, so the search starts from the activity's root view
        // and waits until a shown GuestView holds the accepted guest's name.
        View guest = room.findViewById(R.id.live_container_fl_special).getRootView();
        waitFor(() -> find(guest, v -> v instanceof GuestView && v.isShown() && texts(v).contains("Ana")) != null);
    }

    @Test
    public void aRefusedJoinKeepsTheJoinButtons() {
        View dialog = openGuestDialog();
        // A refusal code queued for the audio join.
        backend.give("/live/guest/join", "{\"code\":\"F_FORBIDDEN\"}");
        dialog.findViewById(R.id.guestlive_tv_join_audio).performClick();
        sent("/live/guest/join");
        settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.F_FORBIDDEN), ShadowToast.getTextOfLatestToast());
        // After the refusal the join buttons remain and the cancel action stays hidden.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.guestlive_tv_join_video).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.guestlive_tv_action).getVisibility());
    }

    private static final String ACCEPT = "{\"msgId\":\"acc\",\"payloadType\":\"LIVE_RTC_ACCEPT\",\"time\":1,\"liveUid\":1001,"
            + "\"payload\":{\"head\":{\"uid\":2001,\"name\":\"Ana\",\"video\":true}}}";

    /**
     * The signed-in Ana enters Mia's live, asks to join by video from the guest dialog, and Mia accepts: the server
     * sends the acceptance to Ana alone, on her unicast topic.
     */
    private static LivePlayActivity acceptedAsVideoGuest() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Unlike openGuestDialog's reply, this entry also carries publicGuestToken for channel
        // live5001 and username 2001.
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":5001,\"liveUid\":1001},\"detail\":{}},"
                + "\"publicGuestToken\":{\"channel\":\"live5001\",\"token\":\"t\",\"username\":\"2001\"}}}");
        backend.give("/live/guest/list", NOBODY);
        backend.give("/live/guest/join", NOBODY);
        // Replies for every heartbeat that follows.
        backend.give("/live/guest/touch", "{\"code\":\"S_OK\"}");
        room = start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
        sent("/live/entry");
        // Waits for the subscription to live 1001's topics, because the broker does not keep the
        // non-retained acceptance for a client that has not subscribed yet.
        waitFor(() -> TopicSubscriber.isSubscribed(false, 1001));
        room.findViewById(R.id.live_iv_guestlive).performClick();
        settle();
        LivePlayActivityTest.findDialog(room, "guestLiveDialog").getDialog().findViewById(R.id.guestlive_tv_join_video).performClick();
        sent("/live/guest/join");
        // Heartbeats are counted before the acceptance, so the wait below needs at least one new
        // one.
        int beats = backend.requests("/live/guest/touch").size();
        server(ACCEPT);
        // From then on the room keeps his seat.
        waitFor(() -> backend.requests("/live/guest/touch").size() > beats);
        return room;
    }

    /** The server publishes {@code json} to Ana alone in Mia's live. */
    private static void server(String json) throws Exception {
        // A separate MQTT client with the id "server" and in-memory persistence connects,
        // publishes once and disconnects.
        MqttClient server = new MqttClient(broker.url(), "server", new MemoryPersistence());
        server.connect();
        // The topic is built from receiver uid 2001 and live owner 1001, the JSON passes through
        // SecurityUtil.ae before being sent as bytes, and the message goes out at QoS 1, not
        // retained.
        server.publish(new LiveUnicastTopic(2001, 1001).topicName(), SecurityUtil.ae(null, json).getBytes(), 1, false);
        server.disconnect();
    }

    private static void connectIm() {
        // The IM address reply points the app's client at the test broker.
        backend.give("/im/get/url2", "{\"url\":\"" + broker.url() + "\"}");
        IMClient.init(RuntimeEnvironment.getApplication());
        // Connected once the user's chat topics are subscribed.
        waitFor(() -> IMService.getInstance().getSubscriptions().length > 0);
    }

    @Test
    public void anAcceptedGuestKeepsHisSeatWithHeartbeatsUntilHeHangsUp() throws Exception {
        signIn("ana");
        connectIm();
        acceptedAsVideoGuest();
        assertTrue(sent("/live/guest/touch").contains("\"lid\":5001"));
        // His camera captures: its frames reach the engine, from the front camera until he flips it.
        boolean[] front = new boolean[1];
        // The consumer records the mirrored flag of each camera frame, which is true for the front
        // camera.
        VideoModule.instance().connectConsumer((frame, context) -> front[0] = frame.mirrored, ChannelManager.ChannelID.CAMERA, 0);
        // 24 bytes is one 4×4 NV21 frame: 16 luma bytes and 8 chroma bytes, that is 4 × 4 × 3 / 2.
        byte[] nv21 = new byte[24];
        assertTrue(CameraVideoManager.deliverFrame(nv21, 4, 4));
        // assertSame shows the engine was handed the very array delivered, not a copy.
        assertSame(nv21, ((NV21Buffer) RtcEngine.current().getLastPushedFrame().getBuffer()).getData());
        assertTrue(front[0]);
        tap(room.getWindow().getDecorView(), R.string.flip);
        CameraVideoManager.deliverFrame(nv21, 4, 4);
        assertFalse(front[0]);
        // One every 4 s.
        int beats = backend.requests("/live/guest/touch").size();
        // Advancing the main looper one 4 s period must produce at least one more heartbeat.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        waitFor(() -> backend.requests("/live/guest/touch").size() > beats);

        // He hangs up from the guest dialog: the heartbeats and his camera stop.
        backend.give("/live/guest/list", "{\"code\":\"S_OK\",\"data\":{\"waiting\":[],\"connecting\":[{\"uid\":2001,\"name\":\"Ana\"}]}}");
        backend.give("/live/guest/hangup", NOBODY);
        room.findViewById(R.id.live_iv_guestlive).performClick();
        settle();
        DialogFragment dialog = LivePlayActivityTest.findDialog(room, "guestLiveDialog");
        dialog.getDialog().findViewById(R.id.guestlive_tv_action).performClick();
        settle();
        String ok = room.getString(android.R.string.ok);
        // The hangup confirmation is a child fragment of the guest dialog, and its button is found
        // by the platform's OK text.
        find(((DialogFragment) dialog.getChildFragmentManager().findFragmentByTag("hangupConfirmDialog")).getDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && ok.contentEquals(((TextView) v).getText())).performClick();
        sent("/live/guest/hangup");
        settle();
        int left = backend.requests("/live/guest/touch").size();
        // 12 s covers three heartbeat periods, yet the count must not move after hanging up.
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        settle();
        assertEquals(left, backend.requests("/live/guest/touch").size());
        // deliverFrame returns false once the camera has stopped.
        assertFalse(CameraVideoManager.deliverFrame(nv21, 4, 4));
    }

    /** Taps the shown text {@code res} under {@code root}. */
    private static void tap(View root, int res) {
        // Waits until the text is shown, then searches again and clicks; if it never appears,
        // waitFor ends the test.
        String text = root.getContext().getString(res);
        waitFor(() -> find(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) != null);
        find(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())).performClick();
        settle();
    }

    @Test
    public void aGuestsHangUpFromHisGuestViewIsSentOnceHeConfirmsIt() throws Exception {
        signIn("ana");
        connectIm();
        acceptedAsVideoGuest();
        backend.give("/live/guest/hangup", NOBODY);
        int hangupsBefore = backend.requests("/live/guest/hangup").size();
        tap(room.getWindow().getDecorView(), R.string.hangup);
        // Tapping hang up alone sends nothing; only the OK in the confirmation sends the request.
        assertEquals(hangupsBefore, backend.requests("/live/guest/hangup").size());
        tap(LivePlayActivityTest.findDialog(room, "hangupConfirmDialog").getDialog().getWindow().getDecorView(), android.R.string.ok);
        assertTrue(sent("/live/guest/hangup").contains("\"lid\":5001"));
    }

    @Test
    public void aGuestIsAskedBeforeMinimizingUntilHeSaysNotToBeAskedAgain() throws Exception {
        signIn("ana");
        // Overlay permission is granted so that minimizing can start the floating window.
        ShadowSettings.setCanDrawOverlays(true);
        connectIm();
        LivePlayActivity first = acceptedAsVideoGuest();
        // He flips his camera first.
        tap(first.getWindow().getDecorView(), R.string.flip);
        minimizeFromTheCloseDialog(first);
        DialogFragment ask = LivePlayActivityTest.findDialog(first, "liveGuestMinimizeConfirmDialog");
        assertTrue(texts(ask.getDialog().getWindow().getDecorView()).contains(first.getString(R.string.guest_minimize_confirm)));
        assertFalse(first.isFinishing());
        // Ticking the not-remind box before confirming is what makes the second minimize skip the
        // question.
        ask.getDialog().findViewById(R.id.cb_not_remind_again).performClick();
        ask.getDialog().findViewById(R.id.btn_verify).performClick();
        settle();
        assertTrue(first.isFinishing());
        // The small window takes his seat on: it is told that he sits as a video guest.
        android.content.Intent window;
        // Skips started services until the floating one; if the queue runs out first, the null
        // intent throws and the test fails.
        do {
            window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (window.getComponent() == null || !window.getComponent().getClassName().endsWith("LiveFloatingService"));
        // The three extras tell the window that the viewer sits as a guest, by video, with the
        // camera flipped.
        assertTrue(window.getBooleanExtra("key_is_self_guest", false));
        assertTrue(window.getBooleanExtra("key_is_video_guest", false));
        assertTrue(window.getBooleanExtra("key_is_switched_camera", false));

        // The next time he sits as a guest, minimizing asks no more.
        LivePlayActivity second = acceptedAsVideoGuest();
        minimizeFromTheCloseDialog(second);
        // The not-remind choice was kept, so no confirmation dialog is found and the activity
        // finishes at once.
        assertNull(LivePlayActivityTest.findDialog(second, "liveGuestMinimizeConfirmDialog"));
        assertTrue(second.isFinishing());
    }

    private static void minimizeFromTheCloseDialog(LivePlayActivity room) {
        // Close button, then the float option of the close dialog, each followed by settle.
        room.findViewById(R.id.live_container_iv_close).performClick();
        settle();
        LivePlayActivityTest.findDialog(room, "livePlayCloseDialog").getDialog().findViewById(R.id.ll_float).performClick();
        settle();
    }
}
