/*
 * Tests the party rooms reached from the main screen's party tab: the voice room, entered through
 * /voice/entry, and the six-seat video room, entered through /room/entry. tapPartyRoom signs ana
 * in and returns the intent the list recorded, and each test starts LivePlayActivity from that
 * intent with an entry answer built by entry() from SEATS or SIX_SEATS. Seat actions go through
 * dialogs found by tag and are checked by their request bodies and by the seat labels shown, where
 * an empty seat reads "Mic" plus its index. IM tests connect the app to BrokerTest's broker and
 * publish from a second MQTT client as the server. They end by clearing their retained message, so
 * it cannot reach later tests.
 */
package com.tt.tomato.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.tt.tomato.R;
import com.tt.tomato.rte.RteEngine;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.widget.multiaudiolive.AudioSeatView;
import com.tt.tomato.ui.widget.multiguestlive.SeatView;
import com.tt.tomato.ui.widget.rte.RteHostView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import com.tt.im.api.IMService;
import com.tt.tomato.data.im.IMClient;
import com.tt.tomato.data.im.topic.room.RoomBroadcastTopic;
import com.tt.tomato.data.im.topic.room.RoomUnicastTopic;
import com.tt.tomato.ui.widget.GuestLinkView;
import com.tt.tomato.ui.live.service.LiveFloatingService;
import com.tt.tomato.data.im.parser.MessageParser;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.event.RoomMessageEvent;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Shadows;
import com.tt.tomato.sc.SecurityUtil;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import host.BrokerTest;
import io.agora.base.NV21Buffer;
import io.agora.capture.video.camera.CameraVideoManager;
import io.agora.rtc2.RtcEngine;

@Config(qualifiers = "w360dp-h640dp")
public class PartyRoomTest extends BrokerTest {

    /**
     * Four voice seats: 0 is Pia (3300), 1 is Lou (3301), and 2 and 3 are empty, which the room
     * shows as Mic2 and Mic3.
     */
    static final String SEATS = "[{\"seat\":{\"index\":0},\"user\":{\"uid\":3300,\"name\":\"Pia\"}},"
            + "{\"seat\":{\"index\":1},\"user\":{\"uid\":3301,\"name\":\"Lou\"}},{\"seat\":{\"index\":2}},{\"seat\":{\"index\":3}}]";

    /**
     * Wraps a seat list into an S_OK entry answer for room 7001 with 9 viewers, and a guest token
     * for channel room7001 under username 2001, which is ana's uid.
     */
    static String entry(String seats) {
        return "{\"code\":\"S_OK\",\"data\":{\"fullRoom\":{\"room\":{\"lid\":7001,\"audienceCount\":9},\"detail\":{},\"seatList\":" + seats
                + "},\"publicGuestToken\":{\"channel\":\"room7001\",\"token\":\"t\",\"username\":\"2001\"}}}";
    }

    /** Signs ana in, opens the party tab and taps its one voice room (no cover); gives the intent the list started. */
    static Intent tapPartyRoom() {
        // Delegates with the voice kind.
        return tapPartyRoom("\"voice\":true");
    }

    /** The same, with the room of the kind {@code kind} ("voice" or "sixRoom", the video multi-guest room). */
    static Intent tapPartyRoom(String kind) {
        signIn("ana");
        // The kind is spliced into the one listed room, so "voice":true yields
        // ..."room":true,"voice":true,"roomId":7001... for Pia's room.
        backend.give("/main/list/party", "{\"code\":\"S_OK\",\"data\":[{\"user\":{\"uid\":3300,\"name\":\"Pia\"},"
                + "\"live\":{\"title\":\"Friday party\",\"room\":true," + kind + ",\"roomId\":7001,\"audienceCount\":9}}]}");
        MainActivity main = start(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1);
        tapListed(main, "Friday party");
        // Returns the intent Robolectric recorded for the tap. Nothing is launched until a test
        // starts it.
        return nextStarted(main);
    }

    @Test
    public void aPartyRoomFromTheListShowsItsSeats() {
        Intent intent = tapPartyRoom();
        assertEquals(LivePlayActivity.class.getName(), intent.getComponent().getClassName());
        backend.give("/voice/entry", entry(SEATS));
        LivePlayActivity room = start(LivePlayActivity.class, intent);
        assertTrue(sent("/voice/entry").contains("7001"));
        // Seats 0 and 1 show their users and the empty seat 2 shows Mic2.
        waitFor(() -> texts(room.getWindow().getDecorView()).containsAll(Arrays.asList("Pia", "Lou", "Mic2")));
    }

    @Test
    public void aRoomThatRefusesEntryCloses() {
        Intent intent = tapPartyRoom();
        backend.give("/voice/entry", "{\"code\":\"F_FORBIDDEN\",\"message\":\"room is full\"}");
        LivePlayActivity room = start(LivePlayActivity.class, intent);
        sent("/voice/entry");
        waitFor(room::isFinishing);
        // The entry refusal's message is shown as a toast while the room closes.
        assertEquals("room is full", ShadowToast.getTextOfLatestToast());
    }

    /** Enters the voice room from the list and taps its empty seat 2; gives the seat dialog. */
    private static LivePlayActivity tapEmptySeat() {
        Intent intent = tapPartyRoom();
        backend.give("/voice/entry", entry(SEATS));
        LivePlayActivity room = start(LivePlayActivity.class, intent);
        View decor = room.getWindow().getDecorView();
        waitFor(() -> texts(decor).contains("Mic2"));
        // Finds the Mic2 label and then climbs to its enclosing AudioSeatView, which is the view
        // clicked.
        View seat = find(decor, v -> v instanceof TextView && "Mic2".contentEquals(((TextView) v).getText()));
        while (!(seat instanceof AudioSeatView)) seat = (View) seat.getParent();
        seat.performClick();
        settle();
        // Returns the room. sitDown finds the seat dialog in it by its tag.
        return room;
    }

    private static void sitDown(LivePlayActivity room) {
        DialogFragment dialog = LivePlayActivityTest.findDialog(room, "multiGuestSeatManageDialog");
        // Clicks the sit-down view of the seat dialog opened by the seat tap.
        dialog.getDialog().findViewById(R.id.multi_guestlive_seat_manage_tv_sitdonw).performClick();
    }

    @Test
    public void aViewerTakesAnEmptySeatAndLeavesIt() {
        LivePlayActivity room = tapEmptySeat();
        View decor = room.getWindow().getDecorView();
        // The sit-down answer is the board with Ana (2001) on seat 2 in place of the empty seat.
        backend.give("/voice/sitdown", "{\"code\":\"S_OK\",\"data\":" + SEATS.replace("{\"seat\":{\"index\":2}}",
                "{\"seat\":{\"index\":2},\"user\":{\"uid\":2001,\"name\":\"Ana\"}}") + "}");
        sitDown(room);
        String asked = sent("/voice/sitdown");
        assertTrue(asked, asked.contains("\"lid\":7001") && asked.contains("\"index\":2"));
        View mic = room.findViewById(R.id.live_iv_mic);
        // All three must hold together: Ana's name shown, Mic2 gone, and her mic control visible.
        waitFor(() -> texts(decor).contains("Ana") && !texts(decor).contains("Mic2") && mic.getVisibility() == View.VISIBLE);
        // Seated, she keeps her seat with heartbeats.
        String touch = sent("/voice/touch");
        assertTrue(touch, touch.contains("\"lid\":7001") && touch.contains("\"index\":2"));
        // Her Mic mutes and unmutes her recording.
        mic.performClick();
        settle();
        // The first tap mutes her recording signal.
        assertTrue(RteEngine.getInstance().isRecordingSignalMuted());
        // (a second tap within half a second counts as a repeat)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        mic.performClick();
        settle();
        // The second tap, made after the 1 s idle, unmutes it.
        assertFalse(RteEngine.getInstance().isRecordingSignalMuted());

        // Her own seat opens her profile, whose stand-up leaves the seat.
        backend.give("/voice/standup", "{\"code\":\"S_OK\",\"data\":" + SEATS + "}");
        View mine = find(decor, v -> v instanceof TextView && "Ana".contentEquals(((TextView) v).getText()));
        while (!(mine instanceof AudioSeatView)) mine = (View) mine.getParent();
        mine.performClick();
        settle();
        LivePlayActivityTest.findDialog(room, "profileDialog").getDialog().findViewById(R.id.profile_fl_standup).performClick();
        assertTrue(sent("/voice/standup").contains("\"index\":2"));
        // Standing up brings Mic2 back, removes Ana's name and hides the mic control again.
        waitFor(() -> texts(decor).contains("Mic2") && !texts(decor).contains("Ana") && mic.getVisibility() == View.GONE);
    }

    @Test
    public void aRefusedSeatStaysEmpty() {
        LivePlayActivity room = tapEmptySeat();
        // The refusal carries a message, which the next steps expect as a toast.
        backend.give("/voice/sitdown", "{\"code\":\"F_FORBIDDEN\",\"message\":\"seat taken\"}");
        sitDown(room);
        sent("/voice/sitdown");
        settle();
        assertEquals("seat taken", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(room.getWindow().getDecorView()).contains("Mic2"));
    }

    @Test
    public void aSeatBoardArrivingOverImSeatsAnotherGuest() throws Exception {
        // The broker's URL is handed to the app as its IM address before the IM client starts.
        backend.give("/im/get/url2", "{\"url\":\"" + broker.url() + "\"}");
        Intent intent = tapPartyRoom();
        // Started after tapPartyRoom, so IM starts with ana already signed in.
        IMClient.init(RuntimeEnvironment.getApplication());
        // connected: the user's own topics are subscribed
        waitFor(() -> IMService.getInstance().isInitialized() && IMService.getInstance().getSubscriptions().length > 0);
        backend.give("/voice/entry", entry(SEATS));
        LivePlayActivity room = start(LivePlayActivity.class, intent);
        View decor = room.getWindow().getDecorView();
        waitFor(() -> texts(decor).contains("Mic2"));

        // A second client, id "server" with memory persistence, publishes as the server would.
        MqttClient server = new MqttClient(broker.url(), "server", new MemoryPersistence());
        server.connect();
        // Room broadcasts go out on the host's topic, built from Pia's uid 3300.
        String topic = new RoomBroadcastTopic(3300).topicName();
        String board = "{\"msgId\":\"b1\",\"payloadType\":\"ROOM_SEATS\",\"time\":1,\"liveUid\":3300,\"payload\":{\"seatList\":"
                + SEATS.replace("{\"seat\":{\"index\":2}}", "{\"seat\":{\"index\":2},\"user\":{\"uid\":3302,\"name\":\"Kim\"}}") + "}}";
        // Retained, so that it arrives once the room's subscription is in place.
        server.publish(topic, SecurityUtil.ae(room, board).getBytes(), 1, true);
        waitFor(() -> {
            // Each poll runs 500 ms of the main looper so that messages handed to the main thread
            // are processed before the texts are read.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return texts(decor).contains("Kim") && !texts(decor).contains("Mic2");
        });
        // The other seats are unchanged, and seat 3 is still empty.
        assertTrue(texts(decor).containsAll(Arrays.asList("Pia", "Lou", "Mic3")));
        // An empty retained publish removes the retained board from the broker, so later
        // subscribers do not receive it.
        server.publish(topic, new byte[0], 1, true);
        server.disconnect();
    }

    /** The video multi-guest room's six seats: Pia hosts, Lou sits on seat 1. */
    static final String SIX_SEATS = SEATS.replace("]", ",{\"seat\":{\"index\":4}},{\"seat\":{\"index\":5}}]");

    /** Enters the video multi-guest room from the party list, the IM connected. */
    private static LivePlayActivity enterVideoRoom() {
        // The IM address must be given before the IM client starts.
        backend.give("/im/get/url2", "{\"url\":\"" + broker.url() + "\"}");
        Intent intent = tapPartyRoom("\"sixRoom\":true");
        IMClient.init(RuntimeEnvironment.getApplication());
        waitFor(() -> IMService.getInstance().isInitialized() && IMService.getInstance().getSubscriptions().length > 0);
        // The answer is marked as a sixRoom by inserting the flag before fullRoom.
        backend.give("/room/entry", entry(SIX_SEATS).replace("{\"fullRoom\"", "{\"sixRoom\":true,\"fullRoom\""));
        LivePlayActivity room = start(LivePlayActivity.class, intent);
        assertTrue(sent("/room/entry").contains("7001"));
        waitFor(() -> texts(room.getWindow().getDecorView()).contains("Lou"));
        return room;
    }

    /** Publishes {@code message} on {@code topic} as the server would, retained so that it arrives once the room's subscription is in place. */
    private static void publish(MqttClient server, String topic, String message) throws Exception {
        // Uses the application as the context for SecurityUtil.ae, so it works without a room
        // reference.
        server.publish(topic, SecurityUtil.ae(RuntimeEnvironment.getApplication(), message).getBytes(), 1, true);
    }

    @Test
    public void aViewerAsksToJoinTheVideoRoomAndWithdraws() {
        LivePlayActivity room = enterVideoRoom();
        // Camera and microphone are granted before the join tap.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        GuestLinkView join = room.findViewById(R.id.live_iv_guestlive);
        backend.give("/room/guest/join", "{\"code\":\"S_OK\"}");
        join.performClick();
        assertTrue(sent("/room/guest/join").contains("\"roomId\":7001"));
        // An accepted join request turns the control to LINKING.
        waitFor(() -> join.getState() == GuestLinkView.State.LINKING);

        // Waiting, the control opens the waiting list, whose cancel withdraws the request.
        backend.give("/room/guest/list", "{\"code\":\"S_OK\",\"data\":{\"waiting\":[{\"uid\":2001,\"name\":\"Ana\",\"gender\":\"F\",\"headbox\":\"\",\"head\":\"\"}]}}");
        backend.give("/room/guest/join/cancel", "{\"code\":\"S_OK\"}");
        // (a second tap within half a second counts as a repeat)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        join.performClick();
        settle();
        // The cancel in the waiting list sends the withdrawal for room 7001.
        LivePlayActivityTest.findDialog(room, "JoinListDialog").getDialog().findViewById(R.id.tv_join_list_cancle).performClick();
        assertTrue(sent("/room/guest/join/cancel").contains("\"roomId\":7001"));
        // The control returns to LINK once the withdrawal is answered.
        waitFor(() -> join.getState() == GuestLinkView.State.LINK);
    }

    @Test
    public void aSeatInvitationOverImIsRefusedThenTaken() throws Exception {
        LivePlayActivity room = enterVideoRoom();
        // The user answer for Pia gives the invite dialog its inviter's name.
        backend.give("/room/user/get", "{\"code\":\"S_OK\",\"data\":{\"user\":{\"uid\":3300,\"name\":\"Pia\",\"head\":\"\"},\"detail\":{}}}");
        MqttClient server = new MqttClient(broker.url(), "server", new MemoryPersistence());
        server.connect();
        // A unicast topic is built from the receiving user, 2001, and the host, 3300.
        String topic = new RoomUnicastTopic(2001, 3300).topicName();
        // The invite asks user 2001, Ana, to take seat 2 of room 7001, with 3300 as the operating
        // user.
        String invite = "{\"msgId\":\"i1\",\"payloadType\":\"ROOM_SITDOWN\",\"time\":1,\"liveUid\":3300,\"payload\":"
                + "{\"operateUserId\":3300,\"roomId\":7001,\"seatIndex\":2,\"userId\":2001,\"userName\":\"Ana\"}}";
        publish(server, topic, invite);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            DialogFragment dialog = LivePlayActivityTest.findDialog(room, "multiGuestInviteDialog");
            return dialog != null && texts(dialog.getDialog().getWindow().getDecorView()).contains("Pia");
        });
        backend.give("/room/invite/reject", "{\"code\":\"S_OK\"}");
        LivePlayActivityTest.findDialog(room, "multiGuestInviteDialog").getDialog().findViewById(R.id.invite_reject).performClick();
        String refused = sent("/room/invite/reject");
        // The refusal names the live, the seat and the inviter's uid 3300 as userId.
        assertTrue(refused, refused.contains("\"lid\":7001") && refused.contains("\"index\":2") && refused.contains("\"userId\":3300"));

        // Invited again, she takes the seat by voice; the sit-down names the video room.
        backend.give("/room/sitdown", "{\"code\":\"S_OK\",\"data\":" + SIX_SEATS.replace("{\"seat\":{\"index\":2}}",
                "{\"seat\":{\"index\":2},\"user\":{\"uid\":2001,\"name\":\"Ana\"}}") + "}");
        // The rejected dialog must be gone first, or the wait below would find the old one.
        waitFor(() -> LivePlayActivityTest.findDialog(room, "multiGuestInviteDialog") == null);
        // The same invite is sent again under a new msgId, i2.
        publish(server, topic, invite.replace("i1", "i2"));
        waitFor(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return LivePlayActivityTest.findDialog(room, "multiGuestInviteDialog") != null;
        });
        LivePlayActivityTest.findDialog(room, "multiGuestInviteDialog").getDialog().findViewById(R.id.invite_by_mic).performClick();
        String sat = sent("/room/sitdown");
        // The sit-down request for this room carries "sixRoom":true.
        assertTrue(sat, sat.contains("\"lid\":7001") && sat.contains("\"index\":2") && sat.contains("\"sixRoom\":true"));
        waitFor(() -> texts(room.getWindow().getDecorView()).contains("Ana"));
        server.publish(topic, new byte[0], 1, true);
        server.disconnect();
    }

    @Test
    public void aViewerOnAVideoSeatSendsHisCameraUntilHeStandsUp() {
        LivePlayActivity room = enterVideoRoom();
        // Takes seat index 2 from the host view's seat views, which is one of the empty seats.
        SeatView seat = ((RteHostView) room.findViewById(R.id.live_play_rv_rte)).getGuest9View().getSeatViews().get(2);
        seat.performClick();
        settle();
        backend.give("/room/sitdown", "{\"code\":\"S_OK\",\"data\":" + SIX_SEATS.replace("{\"seat\":{\"index\":2}}",
                "{\"seat\":{\"index\":2,\"video\":true},\"user\":{\"uid\":2001,\"name\":\"Ana\"}}") + "}");
        sitDown(room);
        String sat = sent("/room/sitdown");
        assertTrue(sat, sat.contains("\"index\":2") && sat.contains("\"video\":true"));
        // His video seat captures his camera into the engine, his preview in his seat.
        waitFor(() -> seat.getVideoView() instanceof SurfaceView);
        byte[] nv21 = new byte[24];
        assertTrue(CameraVideoManager.deliverFrame(nv21, 4, 4));
        assertSame(nv21, ((NV21Buffer) RtcEngine.current().getLastPushedFrame().getBuffer()).getData());

        // Standing up from his profile stops it.
        backend.give("/room/standup", "{\"code\":\"S_OK\",\"data\":" + SIX_SEATS + "}");
        seat.performClick();
        settle();
        LivePlayActivityTest.findDialog(room, "profileDialog").getDialog().findViewById(R.id.profile_fl_standup).performClick();
        assertTrue(sent("/room/standup").contains("\"index\":2"));
        waitFor(() -> seat.getVideoView() == null);
        // After standing up, the camera manager no longer accepts frames.
        assertFalse(CameraVideoManager.deliverFrame(nv21, 4, 4));
    }

    /** Minimized in the video room, she is made a video guest over IM: the small window keeps sending her camera. */
    @Test
    public void aViewerMadeAVideoGuestInTheSmallWindowKeepsSendingHerCamera() {
        // Overlay drawing is allowed, so the close dialog's small-window choice can open the
        // floating window.
        ShadowSettings.setCanDrawOverlays(true);
        LivePlayActivity room = enterVideoRoom();
        room.findViewById(R.id.live_container_iv_close).performClick();
        settle();
        LivePlayActivityTest.findDialog(room, "livePlayCloseDialog").getDialog().findViewById(R.id.ll_float).performClick();
        settle();
        // Pulls started services until LiveFloatingService comes up. If none was started, the poll
        // returns null and the loop throws.
        Intent window;
        do {
            window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (window.getComponent() == null || !window.getComponent().getClassName().endsWith("LiveFloatingService"));
        // Robolectric only records started services, so the service is built and given its create
        // and start-command calls here with flags 0 and start id 1.
        ServiceController<LiveFloatingService> service = Robolectric.buildService(LiveFloatingService.class, window).create().startCommand(0, 1);
        settle();
        // Posts the ROOM_RTC_JOIN for seat 2 straight on EventBus rather than over the broker.
        EventBus.getDefault().post(new RoomMessageEvent(MessageParser.parseRoomPayload("{\"msgId\":\"j\",\"payloadType\":\"ROOM_RTC_JOIN\","
                + "\"time\":1,\"liveUid\":3300,\"payload\":{\"head\":{\"index\":2}}}", PayloadType.ROOM_RTC_JOIN)));
        // One second of main-looper time lets the floating window act on the event before a frame
        // is delivered.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        byte[] nv21 = new byte[24];
        assertTrue(CameraVideoManager.deliverFrame(nv21, 4, 4));
        assertSame(nv21, ((NV21Buffer) RtcEngine.current().getLastPushedFrame().getBuffer()).getData());
        // Destroys the service built above at the end of the test.
        service.destroy();
    }

    @Test
    public void aSeatEmptiedOverImShowsNoName() throws Exception {
        LivePlayActivity room = enterVideoRoom();
        View decor = room.getWindow().getDecorView();
        MqttClient server = new MqttClient(broker.url(), "server", new MemoryPersistence());
        server.connect();
        String topic = new RoomBroadcastTopic(3300).topicName();
        // The new board empties seat 1, so Lou's name must disappear.
        publish(server, topic, "{\"msgId\":\"b2\",\"payloadType\":\"ROOM_SEATS\",\"time\":1,\"liveUid\":3300,\"payload\":{\"seatList\":"
                + SIX_SEATS.replace("{\"seat\":{\"index\":1},\"user\":{\"uid\":3301,\"name\":\"Lou\"}}", "{\"seat\":{\"index\":1}}") + "}}");
        waitFor(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return !texts(decor).contains("Lou");
        });
        // The host's name stays shown.
        assertTrue(texts(decor).contains("Pia"));
        server.publish(topic, new byte[0], 1, true);
        server.disconnect();
    }

    @Test
    public void hisSeatMutedOverImMutesHisAudioAndUnmutedLetsItOut() throws Exception {
        enterVideoRoom();
        MqttClient server = new MqttClient(broker.url(), "server", new MemoryPersistence());
        server.connect();
        String topic = new RoomBroadcastTopic(3300).topicName();
        String board = "{\"msgId\":\"b3\",\"payloadType\":\"ROOM_SEATS\",\"time\":1,\"liveUid\":3300,\"payload\":{\"seatList\":"
                + SIX_SEATS.replace("{\"seat\":{\"index\":2}}", "{\"seat\":{\"index\":2,\"mute\":true},\"user\":{\"uid\":2001,\"name\":\"Ana\"}}") + "}}";
        publish(server, topic, board);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return RteEngine.getInstance().isLocalAudioMuted();
        });
        // The second board changes msgId to b4, time to 2 and mute to false.
        publish(server, topic, board.replace("b3", "b4").replace("\"time\":1", "\"time\":2").replace("\"mute\":true", "\"mute\":false"));
        waitFor(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return !RteEngine.getInstance().isLocalAudioMuted();
        });
        // Clears the retained board, as the other IM tests do.
        server.publish(topic, new byte[0], 1, true);
        server.disconnect();
    }
}
