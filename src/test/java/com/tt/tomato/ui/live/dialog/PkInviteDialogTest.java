/*
 * Drives the anchor's PK flow in a live push room. Each test opens the settings and goes live.
 * inviteZed serves an idle-anchor list, opens the PK dialog, switches to the Invite tab and taps
 * the listed anchor's invite button, then returns the invite dialog. message builds an IM JSON,
 * parses it with MessageParser and posts it as a LiveMessageEvent on the default EventBus, so PK
 * begin, end and reject arrive as the room would receive them. Backend answers are set before each
 * click, and the tests check the request bodies sent and the dialogs found by tag.
 */
package com.tt.tomato.ui.live.dialog;

import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;
import com.tt.tomato.data.im.parser.MessageParser;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.event.LiveMessageEvent;
import com.tt.tomato.ui.live.activity.AnchorRoomTest;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.widget.PkBoardView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppTest;

/** The anchor's side of a PK: inviting another anchor from the PK dialog, cancelling, and the end. */
@Config(qualifiers = "w360dp-h640dp")
public class PkInviteDialogTest extends AppTest {

    @After
    public void leave() {
        // Closes the push room after every test so PK state does not carry over.
        AnchorRoomTest.leavePush();
    }

    /**
     * Self and match users shared by the invite answers; match uid 1005 is the anchor the invite
     * targets.
     */
    private static final String GRADES = "\"self\":{\"user\":{\"uid\":2001,\"name\":\"Ana\"}},\"match\":{\"user\":{\"uid\":1005,\"name\":\"Zed\"}}";

    private static void message(String type, String payload) {
        // msgId and payloadType both take the type name; PayloadType.valueOf throws for a name
        // that is not one of its constants.
        String json = "{\"msgId\":\"" + type + "\",\"payloadType\":\"" + type + "\",\"time\":1,\"liveUid\":2001,\"payload\":" + payload + "}";
        EventBus.getDefault().post(new LiveMessageEvent(MessageParser.parseLivePayload(json, PayloadType.valueOf(type))));
        // Settling after the post lets the subscribers' UI changes run before the test asserts.
        settle();
    }

    /** Ana is live; her PK button, the invite page, and Zed's invite button: gives the invite dialog. */
    private static View inviteZed(LivePushActivity push) {
        // Served before the PK button because the dialog asks for the idle anchors on opening;
        // sent below waits for that request.
        backend.give("/live/pk/list/idle", "{\"code\":\"S_OK\",\"data\":[{\"user\":{\"uid\":1005,\"name\":\"Zed\"},\"times\":3,\"wins\":1}]}");
        push.findViewById(R.id.live_iv_pk).performClick();
        settle();
        View pk = AnchorRoomTest.dialog(push, "livePkDialog");
        sent("/live/pk/list/idle");
        // The dialog opens on random matching; the Invite tab shows the anchors, and Zed's Invite button picks him.
        ((View) ((com.flyco.tablayout.SlidingTabLayout) find(pk, v -> v.getId() == R.id.tab_layout)).getTitleView(0).getParent()).performClick();
        // Only one anchor is served, so the first invite button found in the list is Zed's.
        RecyclerView list = (RecyclerView) find(pk, v -> v.getId() == R.id.pk_choose_rv_anchor);
        waitFor(() -> texts(list).contains("Zed"));
        find(list, v -> v.getId() == R.id.item_pk_choose_tv_invite).performClick();
        settle();
        View invite = AnchorRoomTest.dialog(push, "pkInviteDialog");
        // The invite body carries the target uid 1005; the dialog tagged pkInviteDialog then shows
        // the invite's status.
        assertTrue(sent("/live/pk/invite").contains("1005"));
        settle();
        return invite;
    }

    @Test
    public void theAnchorInvitesAnotherAnchorAndCancels() {
        LivePushActivity push = AnchorRoomTest.openSettings();
        AnchorRoomTest.goLive();
        // The answer carries channel tokens for both anchors' channels besides the two users.
        backend.give("/live/pk/invite", "{\"code\":\"S_OK\",\"data\":{" + GRADES + ",\"srcAgoraChannelToken\":{\"channel\":\"ch2001\",\"token\":\"t\"},"
                + "\"destAgoraChannelToken\":{\"channel\":\"ch1005\",\"token\":\"t\"}}}");
        View invite = inviteZed(push);
        assertTrue(texts(invite).toString(), texts(invite).contains("Invited Zed, waiting for a reply"));
        backend.give("/live/pk/invite/cancel", "{\"code\":\"S_OK\"}");
        invite.findViewById(R.id.pk_invite_tv_cancel).performClick();
        // Cancelling sends the cancel request and then dismisses the invite dialog, which the
        // fragment lookup below confirms.
        assertTrue(sent("/live/pk/invite/cancel").contains("3001"));
        settle();
        assertNull(AnchorRoomTest.find(push.getSupportFragmentManager().getFragments(), "pkInviteDialog"));
    }

    @Test
    public void aRefusedOrRejectedInviteOffersARetry() {
        LivePushActivity push = AnchorRoomTest.openSettings();
        AnchorRoomTest.goLive();
        // An F_PERMISSION answer makes the dialog show the string resource of that same name
        // together with a retry button.
        backend.give("/live/pk/invite", "{\"code\":\"F_PERMISSION\"}");
        View invite = inviteZed(push);
        assertTrue(texts(invite).toString(), texts(invite).contains(RuntimeEnvironment.getApplication().getString(R.string.F_PERMISSION)));
        assertTrue(invite.findViewById(R.id.pk_invite_tv_retry).isShown());
        // Retried, the invite goes out; Zed says no over IM.
        backend.give("/live/pk/invite", "{\"code\":\"S_OK\",\"data\":{" + GRADES + "}}");
        // Retry sends the invite again, now answered with success, so the later reject comes over
        // IM rather than from the backend.
        invite.findViewById(R.id.pk_invite_tv_retry).performClick();
        settle();
        // A LIVE_PK_INVITE_REJECT for pkId 9 switches the dialog text to invitation_rejected.
        message("LIVE_PK_INVITE_REJECT", "{\"pkId\":9,\"user\":{\"uid\":1005,\"name\":\"Zed\"}}");
        assertTrue(texts(invite).toString(), texts(invite).contains(push.getString(R.string.invitation_rejected)));
    }

    @Test
    public void anInviteNobodyAnswersRunsOutAndOffersARetry() {
        LivePushActivity push = AnchorRoomTest.openSettings();
        AnchorRoomTest.goLive();
        backend.give("/live/pk/invite", "{\"code\":\"S_OK\",\"data\":{" + GRADES + "}}");
        View invite = inviteZed(push);
        // Zed never answers: the wait runs out after 90 seconds.
        String rejected = push.getString(R.string.invitation_rejected);
        // Each pass moves the main looper forward one second, so the loop steps the clock until
        // the timeout posts its rejected text.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return texts(invite).contains(rejected);
        });
        assertTrue(invite.findViewById(R.id.pk_invite_tv_retry).isShown());
    }

    @Test
    public void aPkEndMessageLetsTheAnchorStartAnotherPk() {
        LivePushActivity push = AnchorRoomTest.openSettings();
        AnchorRoomTest.goLive();
        // Puts the room into PK 9 with a 300-second countdown before the PK button is tapped.
        message("LIVE_PK_BEGIN", "{\"pkId\":9,\"countdownSeconds\":300,\"self\":{\"uid\":2001,\"name\":\"Ana\",\"score\":0},"
                + "\"match\":{\"uid\":1005,\"name\":\"Zed\",\"score\":0}}");
        push.findViewById(R.id.live_iv_pk).performClick();
        settle();
        // In a PK the button opens the PK's progress.
        androidx.fragment.app.DialogFragment process = AnchorRoomTest.find(push.getSupportFragmentManager().getFragments(), "pkProcessDialog");
        assertNotNull(process);
        // Dismissed so that the next tap can open a fresh dialog.
        process.dismissAllowingStateLoss();
        settle();
        // An end message with countdown 0 takes the room out of the PK, so the next tap should
        // reach the idle-list dialog instead of the progress.
        message("LIVE_PK_END", "{\"pkId\":9,\"countdownSeconds\":0}");
        backend.give("/live/pk/list/idle", "{\"code\":\"S_OK\",\"data\":[]}");
        // A second tap within a second is dropped as a fast click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        push.findViewById(R.id.live_iv_pk).performClick();
        settle();
        assertNotNull(AnchorRoomTest.find(push.getSupportFragmentManager().getFragments(), "livePkDialog"));
        assertNull(AnchorRoomTest.find(push.getSupportFragmentManager().getFragments(), "pkProcessDialog"));

        // The next PK shows its board, and the button opens its progress again.
        AnchorRoomTest.find(push.getSupportFragmentManager().getFragments(), "livePkDialog").dismissAllowingStateLoss();
        // A second PK with scores 40 and 60 must show the PkBoardView with both numbers.
        message("LIVE_PK_BEGIN", "{\"pkId\":10,\"countdownSeconds\":300,\"self\":{\"uid\":2001,\"name\":\"Ana\",\"score\":40},"
                + "\"match\":{\"uid\":1006,\"name\":\"Kai\",\"score\":60}}");
        View board = find(push.getWindow().getDecorView(), v -> v instanceof PkBoardView);
        assertTrue(board.isShown());
        assertTrue(texts(board).toString(), texts(board).contains("40") && texts(board).contains("60"));
        // The clock moves a full second again so the next tap is not dropped as a fast click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        push.findViewById(R.id.live_iv_pk).performClick();
        settle();
        assertNotNull(AnchorRoomTest.find(push.getSupportFragmentManager().getFragments(), "pkProcessDialog"));
    }

    /** The Random page's Accept box is ticked while matches are accepted, and sends just that. */
    @Test
    public void theAcceptBoxTurnsRandomMatchesOnAndOff() {
        LivePushActivity push = AnchorRoomTest.openSettings();
        AnchorRoomTest.goLive();
        // matchOff false means random matches are accepted, so the box opens ticked.
        backend.give("/live/pk/get", "{\"code\":\"S_OK\",\"data\":{\"matchOff\":false}}");
        backend.give("/live/pk/list/idle", "{\"code\":\"S_OK\",\"data\":[]}");
        push.findViewById(R.id.live_iv_pk).performClick();
        sent("/live/pk/get");
        settle();
        CheckBox box = (CheckBox) find(AnchorRoomTest.dialog(push, "livePkDialog"), v -> v.getId() == R.id.cb_accept);
        assertTrue(box.isChecked());
        backend.give("/live/pk/config", "{\"code\":\"S_OK\"}");
        // Each click sends the flipped state, first matchOff true and then false.
        box.performClick();
        assertTrue(sent("/live/pk/config").contains("\"matchOff\":true"));
        settle();
        box.performClick();
        // The second click must have produced a second config request before its body is read.
        waitFor(() -> backend.requests("/live/pk/config").size() == 2);
        assertTrue(sent("/live/pk/config").contains("\"matchOff\":false"));
    }
}
