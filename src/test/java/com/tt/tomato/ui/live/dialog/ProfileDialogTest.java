/*
 * Tests the profile card a viewer opens in a live room. enterMiasRoom signs in and starts the play
 * activity on the anchor fixture, and profile waits until the fragment tagged profileDialog
 * exists. The card is reached from the anchor's header, from an avatar in the audience dialog, or
 * from a chat line posted as a LiveMessageEvent. On every path the card asks /live/user/get with
 * the room lid and the target uid as tid. The tests then check the follow request, a refused
 * card's toast, and an admin's kick through the card's settings popup.
 */
package com.tt.tomato.ui.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;

import com.tt.tomato.R;
import com.tt.tomato.data.im.parser.MessageParser;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.event.LiveMessageEvent;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivityTest;
import com.tt.tomato.ui.widget.PubTextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class ProfileDialogTest extends AppTest {

    /**
     * Card answer for the anchor: not followed, so the follow button starts enabled, and its bio
     * is the text the first test looks for.
     */
    private static final String MIA_CARD = "{\"code\":\"S_OK\",\"data\":{\"user\":{\"uid\":1001,\"shortId\":1001,\"name\":\"Mia\",\"level\":12},"
            + "\"detail\":{\"bio\":\"Songs every evening\"},\"relation\":{\"follow\":false,\"canChat\":true},\"fansCount\":300,\"followCount\":12}}";

    private static LivePlayActivity enterMiasRoom() {
        signIn("ana");
        return start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
    }

    /**
     * The card appears only after the click has been handled, so the helper waits for its tag
     * before returning the fragment.
     */
    private static DialogFragment profile(LivePlayActivity room) {
        waitFor(() -> LivePlayActivityTest.findDialog(room, "profileDialog") != null);
        return LivePlayActivityTest.findDialog(room, "profileDialog");
    }

    @Test
    public void viewerOpensTheAnchorsCardAndFollows() {
        LivePlayActivity room = enterMiasRoom();
        // Served before the click because opening the card asks for the user.
        backend.give("/live/user/get", MIA_CARD);
        room.findViewById(R.id.live_ll_user).performClick();
        DialogFragment card = profile(room);
        String asked = sent("/live/user/get");
        // Asked with the room lid 5001 and the anchor uid 1001 as tid.
        assertTrue(asked, asked.contains("\"lid\":5001") && asked.contains("\"tid\":1001"));
        View view = card.getDialog().getWindow().getDecorView();
        waitFor(() -> texts(view).contains("Mia"));
        assertTrue(texts(view).toString(), texts(view).contains("Songs every evening"));

        backend.give("/relation/follow", "{\"code\":\"S_OK\"}");
        view.findViewById(R.id.fl_follow).performClick();
        assertTrue(sent("/relation/follow").contains("1001"));
        // After a successful follow the button turns disabled, which the wait takes as the sign
        // that the follow took effect.
        waitFor(() -> !view.findViewById(R.id.fl_follow).isEnabled());
    }

    @Test
    public void aCardTheServerRefusesShowsItsMessage() {
        LivePlayActivity room = enterMiasRoom();
        // messageI18n is the text expected in the toast when the code is not S_OK.
        backend.give("/live/user/get", "{\"code\":\"F_NOT_FOUND\",\"messageI18n\":\"No such user\"}");
        room.findViewById(R.id.live_ll_user).performClick();
        profile(room);
        sent("/live/user/get");
        waitFor(() -> "No such user".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aViewerOpensTheCardOfAFaceInTheViewersList() {
        signIn("ana");
        // Both answers are set before the room starts, so they are ready whenever the room or the
        // audience list asks for them.
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":5001,\"liveUid\":1001},\"detail\":{}}}}");
        backend.give("/live/audiences", "{\"code\":\"S_OK\",\"data\":[{\"user\":{\"uid\":1002,\"shortId\":1002,\"name\":\"Leo\"},\"relation\":{}}]}");
        LivePlayActivity room = start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), LivePlayActivityTest.anchor(LivePlayActivityTest.MIA)));
        sent("/live/entry");
        room.findViewById(R.id.live_tv_audience).performClick();
        settle();
        View list = LivePlayActivityTest.findDialog(room, "audienceDialog").getDialog().getWindow().getDecorView();
        waitFor(() -> texts(list).contains("Leo"));
        backend.give("/live/user/get", "{\"code\":\"S_OK\",\"data\":{\"user\":{\"uid\":1002,\"name\":\"Leo\"},\"detail\":{},\"relation\":{}}}");
        // The avatar in the audience row opens the same card, this time for uid 1002.
        find(list, v -> v.getId() == R.id.item_audience_av_avatar).performClick();
        profile(room);
        String asked = sent("/live/user/get");
        assertTrue(asked, asked.contains("\"lid\":5001") && asked.contains("\"tid\":1002"));
    }

    @Test
    public void anAdminKicksAViewerFromTheChat() {
        LivePlayActivity room = enterMiasRoom();
        // A LIVE_USER_CHAT message from uid 1002 puts a line with the text hi all into the public
        // chat list.
        EventBus.getDefault().post(new LiveMessageEvent(MessageParser.parseLivePayload("{\"msgId\":\"m1\",\"payloadType\":\"LIVE_USER_CHAT\","
                + "\"liveUid\":1001,\"payload\":{\"text\":\"hi all\",\"user\":{\"uid\":1002,\"name\":\"Leo\"}}}", PayloadType.LIVE_USER_CHAT)));
        View chat = room.findViewById(R.id.live_rv_pub);
        ArrayList<View> lines = new ArrayList<>();
        waitFor(() -> {
            // Each pass moves the looper half a second so delayed chat rendering can run; lines
            // collects the views showing the text.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            chat.findViewsWithText(lines, "hi all", View.FIND_VIEWS_WITH_TEXT);
            return !lines.isEmpty();
        });
        // kick and forbid are both true, so the settings menu offers the admin actions; the test
        // uses the kick only.
        backend.give("/live/user/get", "{\"code\":\"S_OK\",\"data\":{\"user\":{\"uid\":1002,\"shortId\":1002,\"name\":\"Leo\"},"
                + "\"detail\":{},\"relation\":{},\"kick\":true,\"forbid\":true}}");
        assertTrue(lines.get(0) instanceof PubTextView);
        lines.get(0).performClick();
        DialogFragment card = profile(room);
        assertTrue(sent("/live/user/get").contains("\"tid\":1002"));
        View view = card.getDialog().getWindow().getDecorView();
        waitFor(() -> texts(view).contains("Leo"));

        view.findViewById(R.id.profile_iv_setting).performClick();
        settle();
        // The settings menu is a PopupWindow, so it is reached through the application shadow's
        // latest popup rather than a fragment.
        PopupWindow menu = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        backend.give("/live/user/kick", "{\"code\":\"S_OK\"}");
        View kick = menu.getContentView().findViewById(R.id.profile_setting_tv_kick);
        assertEquals(View.VISIBLE, kick.getVisibility());
        kick.performClick();
        String body = sent("/live/user/kick");
        assertTrue(body, body.contains("\"lid\":5001") && body.contains("\"tid\":1002"));
        waitFor(() -> !menu.isShowing());
        // Only the kick is sent; no forbid request may have been made.
        assertFalse(backend.requests("/live/user/forbid").size() > 0);
    }
}
