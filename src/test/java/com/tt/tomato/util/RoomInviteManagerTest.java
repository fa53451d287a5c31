/*
 * Tests RoomInviteManager while Ana watches Mia's room. Invites are chat payloads parsed as
 * INVITE_SEND and handed to RoomInviteManager.Companion.dispatchPayload. The manager shows them in
 * a RoomInviteDialog on the room. The tests check joining, which sends the confirmation, looks up
 * the inviter and starts their room. They also check that an auto invite is not shown in the room,
 * that "no reminder" holds later and queued invites, and that two invites arriving together show
 * one at a time. watchMia resets the manager's static preferences and showing flag before each
 * test.
 */
package com.tt.tomato.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.tt.tomato.R;
import com.tt.tomato.data.im.parser.MessageParser;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class RoomInviteManagerTest extends AppTest {

    /** Watching Mia's room, which can go on in the floating window. */
    private static LivePlayActivity watchMia() {
        signIn("ana");
        // The manager keeps the preferences of the app it first saw; each test runs a new app.
        ReflectionHelpers.setStaticField(RoomInviteManager.class, "preferences", null);
        // This clears the manager's showing flag, so a dialog marked open in an earlier test does
        // not hold back this test's invites.
        RoomInviteManager.Companion.resetDialogShowing();
        // The entry answer carries the room's lid, audience count, start time and a guest channel
        // and token.
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":5001,\"audienceCount\":128,\"liveUid\":1001},"
                + "\"detail\":{\"startTime\":1}},\"publicGuestToken\":{\"channel\":\"live5001\",\"token\":\"t\",\"username\":\"2001\"}}}");
        LivePlayActivity room = start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
        sent("/live/entry");
        settle();
        return room;
    }

    /** An invite as the IM server hands it on the user's chat topic. */
    private static void invite(long from, String name, String inviteType) {
        // Settling runs the main-thread work the dispatch posted, so the dialog is shown before
        // the test looks for it.
        send(from, name, inviteType);
        settle();
    }

    private static void send(long from, String name, String inviteType) {
        // The msgId joins sender and invite type, for example "i-1002user", so every invite in
        // these tests is distinct.
        RoomInviteManager.Companion.dispatchPayload(MessageParser.parseChatPayload("{\"msgId\":\"i-" + from + inviteType + "\",\"payloadType\":\"INVITE_SEND\","
                + "\"time\":1,\"payload\":{\"inviteUserInfo\":{\"userId\":" + from + ",\"name\":\"" + name + "\",\"avatar\":\"\"},"
                + "\"type\":\"live\",\"inviteType\":\"" + inviteType + "\"}}", PayloadType.INVITE_SEND));
    }

    private static long inviteDialogs(LivePlayActivity room) {
        // Counts the fragments tagged RoomInviteDialog, so a second dialog shown over the first
        // would be seen.
        return room.getSupportFragmentManager().getFragments().stream().filter(f -> "RoomInviteDialog".equals(f.getTag())).count();
    }

    @Test
    public void anInviteFromAFriendShowsInTheRoomAndJoiningOpensTheirRoom() {
        LivePlayActivity room = watchMia();
        invite(1002, "Leo", "user");
        DialogFragment dialog = LivePlayActivityTest.findDialog(room, "RoomInviteDialog");
        View window = dialog.getDialog().getWindow().getDecorView();
        assertTrue(texts(window).contains("Leo"));

        backend.give("/common/invite/confirmed", "{\"code\":\"S_OK\"}");
        backend.give("/main/get", "{\"code\":\"S_OK\",\"data\":{\"user\":{\"uid\":1002,\"name\":\"Leo\"},"
                + "\"live\":{\"lid\":5002,\"liveUid\":1002}}}");
        window.findViewById(R.id.btn_join).performClick();
        String body = sent("/common/invite/confirmed");
        // The confirmation names the inviter as tid 1002, Ana as uid 2001, and the invite type
        // live.
        assertTrue(body, body.contains("\"tid\":1002") && body.contains("\"uid\":2001") && body.contains("\"type\":\"live\""));
        assertTrue(sent("/main/get").contains("1002"));
        Intent[] next = new Intent[1];
        // The inviter's room starts only after /main/get is answered, so the test polls for the
        // next started activity.
        waitFor(() -> (next[0] = nextStarted(room)) != null);
        assertEquals(LivePlayActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void anAutoInviteWaitsForTheHomeScreenAndNoReminderTodayHoldsTheRest() {
        LivePlayActivity room = watchMia();
        invite(1003, "Kai", "auto");
        // An auto invite shows no dialog on the live room.
        assertNull(LivePlayActivityTest.findDialog(room, "AutoRoomInviteDialog"));

        invite(1002, "Leo", "user");
        DialogFragment dialog = LivePlayActivityTest.findDialog(room, "RoomInviteDialog");
        View window = dialog.getDialog().getWindow().getDecorView();
        // "No reminder" is checked and then the dialog is closed, so the next invite, Zoe's, shows
        // no dialog with her name.
        window.findViewById(R.id.cb_remind).performClick();
        window.findViewById(R.id.iv_close).performClick();
        settle();
        invite(1004, "Zoe", "user");
        DialogFragment again = LivePlayActivityTest.findDialog(room, "RoomInviteDialog");
        assertTrue(again == null || again.getDialog() == null || !texts(again.getDialog().getWindow().getDecorView()).contains("Zoe"));
    }

    @Test
    public void twoInvitesArrivingTogetherShowOneAfterTheOther() throws Exception {
        LivePlayActivity room = watchMia();
        // The IM thread hands on both before the main thread runs.
        Thread im = new Thread(() -> {
            send(1002, "Leo", "user");
            send(1004, "Zoe", "user");
        });
        im.start();
        im.join();
        settle();
        assertEquals(1, inviteDialogs(room));

        DialogFragment first = LivePlayActivityTest.findDialog(room, "RoomInviteDialog");
        // Closing the first dialog brings up the queued invite, Zoe's.
        first.getDialog().getWindow().getDecorView().findViewById(R.id.iv_close).performClick();
        settle();
        DialogFragment next = LivePlayActivityTest.findDialog(room, "RoomInviteDialog");
        assertTrue(texts(next.getDialog().getWindow().getDecorView()).contains("Zoe"));
    }

    @Test
    public void noReminderTodayAlsoHoldsTheInviteThatWaited() {
        LivePlayActivity room = watchMia();
        invite(1002, "Leo", "user");
        invite(1004, "Zoe", "user");
        View window = LivePlayActivityTest.findDialog(room, "RoomInviteDialog").getDialog().getWindow().getDecorView();
        window.findViewById(R.id.cb_remind).performClick();
        window.findViewById(R.id.iv_close).performClick();
        settle();
        // Checking "no reminder" also drops Zoe's waiting invite, so no invite dialog is left.
        assertEquals(0, inviteDialogs(room));
    }
}
