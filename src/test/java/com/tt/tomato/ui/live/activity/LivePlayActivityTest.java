/*
 * Robolectric tests of LivePlayActivity covering entry from the list and leaving, the fade-in of
 * controls with the anchor's video, password rooms, the anchor's end screen, VIP entry banners and
 * following. Each test signs in ana, gives canned answers with backend.give, opens the room, and
 * checks what it sent with sent(...). Other tests reuse the MIA fixture, anchor() and findDialog
 * from here. Live IM messages are posted straight onto EventBus as LiveMessageEvent objects built
 * with MessageParser.
 */
package com.tt.tomato.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.tt.tomato.R;
import com.tt.tomato.data.im.parser.MessageParser;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.event.LiveMessageEvent;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.widget.NumView;
import com.tt.tomato.data.model.Anchor;

import io.agora.rtc2.RtcEngine;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class LivePlayActivityTest extends AppTest {

    /**
     * Mia is uid 1001 with live 5001 and 128 viewers. Other tests swap "5001" for another lid or
     * replace the closing "}}" to add a top-level relation.
     */
    public static final String MIA = "{\"user\":{\"uid\":1001,\"name\":\"Mia\",\"level\":12},"
            + "\"live\":{\"lid\":5001,\"audienceCount\":128,\"coverUrl\":\"\",\"title\":\"Evening songs\",\"liveUid\":1001}}";

    public static Anchor anchor(String json) {
        return new Gson().fromJson(json, Anchor.class);
    }

    /** The dialog shown under {@code tag} by the room or any of its fragments. */
    public static DialogFragment findDialog(LivePlayActivity room, String tag) {
        return findDialog(room.getSupportFragmentManager().getFragments(), tag);
    }

    /**
     * Searches depth-first through each fragment and then its child fragments, returning the first
     * fragment whose tag matches, cast to DialogFragment, or null when none does.
     */
    private static DialogFragment findDialog(List<Fragment> fragments, String tag) {
        for (Fragment f : fragments) {
            if (tag.equals(f.getTag())) return (DialogFragment) f;
            DialogFragment found = findDialog(f.getChildFragmentManager().getFragments(), tag);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void viewerEntersWatchesAndLeavesARoomFromTheList() {
        signIn("ana");
        // The entry answer carries a public guest token for channel live5001.
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":" + "{\"lid\":5001,\"audienceCount\":128,\"liveUid\":1001}"
                + ",\"detail\":{\"startTime\":1}},\"publicGuestToken\":{\"channel\":\"live5001\",\"token\":\"t\",\"username\":\"2001\"}}}");
        Anchor mia = anchor(MIA);
        List<Anchor> list = new ArrayList<>();
        list.add(mia);
        // Posted sticky so that a subscriber registering later, when the room starts, still
        // receives the list.
        EventBus.getDefault().postSticky(list);
        ActivityController<LivePlayActivity> room = Robolectric.buildActivity(LivePlayActivity.class,
                LivePlayActivity.createIntent(RuntimeEnvironment.getApplication(), 0, mia)).setup();
        LivePlayActivity activity = room.get();
        assertTrue(sent("/live/entry").contains("5001"));
        settle();
        // The decor view shows the anchor's name and the audience count.
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("Mia", "128")));

        // Close first opens the livePlayCloseDialog; its ll_close confirms the leave.
        activity.findViewById(R.id.live_container_iv_close).performClick();
        settle();
        DialogFragment ask = findDialog(activity, "livePlayCloseDialog");
        ask.getDialog().findViewById(R.id.ll_close).performClick();
        settle();
        assertTrue(activity.isFinishing());
        // The exit request with the lid is only checked after the lifecycle has been driven to
        // destroy.
        room.pause().stop().destroy();
        assertTrue(sent("/live/exit").contains("5001"));
    }

    /** Runs the main looper's clock on until every view is at full alpha. */
    private static void waitUntilOpaque(View... views) {
        waitFor(() -> {
            // Each poll moves the looper clock on by 100 ms so running alpha animations advance.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return Arrays.stream(views).allMatch(v -> v.getAlpha() == 1f);
        });
    }

    @Test
    public void theRoomsControlsComeInWithTheAnchorsVideoAndAgainAfterSlidingOn() {
        signIn("ana");
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":5001,\"liveUid\":1001},\"detail\":{}},"
                + "\"publicGuestToken\":{\"channel\":\"live5001\",\"token\":\"t\",\"username\":\"2001\"}}}");
        MainActivity main = start(MainActivity.class);
        tapListed(main, "Evening songs");
        // Opens the room with the intent that the list tap started from main.
        LivePlayActivity room = start(LivePlayActivity.class, nextStarted(main));
        sent("/live/entry");
        View[] controls = {room.findViewById(R.id.live_ll_top), room.findViewById(R.id.live_rv_pub), room.findViewById(R.id.live_rl_operate)};
        // The controls stay transparent until the anchor's video arrives.
        assertEquals(0f, controls[0].getAlpha(), 0f);
        // Anchor 1001 joins the channel with a 720x1280 video, which brings the controls in.
        RtcEngine.remoteUserJoined(1001, 720, 1280);
        waitUntilOpaque(controls);

        // On to Leo, the next of the list: his room's controls come in with his video.
        LiveSlideTest.swipeUp(room);
        waitFor(() -> sent("/live/entry").contains("5002"));
        // After sliding to Leo, the operate bar starts transparent again until his video comes.
        assertEquals(0f, controls[2].getAlpha(), 0f);
        RtcEngine.remoteUserJoined(1002, 720, 1280);
        waitUntilOpaque(controls);
    }

    /**
     * Kai's room is secret with passphraseOn, and the entry answer holds no guest token, so the
     * room asks for a password.
     */
    static final String SECRET = "{\"user\":{\"uid\":1003,\"name\":\"Kai\"},"
            + "\"live\":{\"lid\":5003,\"coverUrl\":\"\",\"secret\":true,\"passphraseOn\":true,\"liveUid\":1003}}";

    private LivePlayActivity enterPasswordRoom() {
        signIn("ana");
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":5003,\"secret\":true,\"passphraseOn\":true},\"detail\":{}}}}");
        LivePlayActivity activity = start(LivePlayActivity.class,
                LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), anchor(SECRET)));
        sent("/live/entry");
        settle();
        return activity;
    }

    @Test
    public void aPasswordRoomPlaysOnlyAfterTheServerTakesThePassword() {
        LivePlayActivity activity = enterPasswordRoom();
        View special = activity.findViewById(R.id.live_container_fl_special);
        // The special container holds the password panel while the password is pending.
        assertEquals(View.VISIBLE, special.getVisibility());
        NumView pwd = activity.findViewById(R.id.live_pwd_vv_pwd);

        // A F_NOT_FOUND answer to the password keeps the panel up and the room open.
        backend.give("/live/pay/passphrase", "{\"code\":\"F_NOT_FOUND\"}");
        pwd.setContent("1111");
        activity.findViewById(R.id.live_pwd_tv_ok).performClick();
        assertTrue(sent("/live/pay/passphrase").contains("1111"));
        settle();
        assertEquals(View.VISIBLE, special.getVisibility());
        assertFalse(activity.isFinishing());

        // A success answer with a private guest token hides the panel, and the room stays open.
        backend.give("/live/pay/passphrase", "{\"code\":\"S_OK\",\"data\":{\"privateGuestToken\":{\"channel\":\"p5003\",\"token\":\"t\"}}}");
        activity.findViewById(R.id.live_pwd_tv_ok).performClick();
        waitFor(() -> special.getVisibility() == View.GONE);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPastedPasswordLongerThanTheBoxesCanBeErased() {
        LivePlayActivity activity = enterPasswordRoom();
        NumView pwd = activity.findViewById(R.id.live_pwd_vv_pwd);
        // Six digits are pasted into four boxes; after one delete the test expects the four boxes
        // to show 1 to 4.
        pwd.setContent("123456");
        pwd.findViewById(R.id.numview_edt_code).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals(Arrays.asList("1", "2", "3", "4"), texts(pwd));
    }

    @Test
    public void cancellingThePasswordLeavesTheRoom() {
        LivePlayActivity activity = enterPasswordRoom();
        activity.findViewById(R.id.live_pwd_iv_cancel).performClick();
        settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void whenTheAnchorEndsTheRoomShowsItsEndScreenWithRecommendations() {
        signIn("ana");
        // The recommendation list holds one live, Leo's.
        backend.give("/main/recommend/user/liveoff", "{\"code\":\"S_OK\",\"data\":[{\"user\":{\"uid\":1002,\"name\":\"Leo\"},"
                + "\"live\":{\"lid\":5002,\"title\":\"Morning chat\",\"liveUid\":1002}}]}");
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":5001,\"liveUid\":1001},\"detail\":{}}}}");
        LivePlayActivity activity = start(LivePlayActivity.class, LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(),
                anchor(MIA.replace("}}", "},\"relation\":{\"follow\":false}}"))));
        // The stream-complete message is posted straight on EventBus in the form the IM path
        // delivers.
        EventBus.getDefault().post(new LiveMessageEvent(MessageParser.parseLivePayload("{\"payloadType\":\"LIVE_STREAMING_COMPLETE\","
                + "\"liveUid\":1001,\"payload\":{\"audienceCount\":300,\"coverUrl\":\"\",\"user\":{\"uid\":1001,\"name\":\"Mia\"}}}",
                PayloadType.LIVE_STREAMING_COMPLETE)));
        View special = activity.findViewById(R.id.live_container_fl_special);
        waitFor(() -> special.getVisibility() == View.VISIBLE && texts(special).contains("Leo"));
        // The recommendation request asks for 4 entries.
        assertTrue(sent("/main/recommend/user/liveoff").contains("\"limit\":4"));
        assertFalse(activity.isFinishing());

        // Its close leaves the room.
        activity.findViewById(R.id.live_finish_iv_quit).performClick();
        settle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds a highlighted LIVE_USER_ACTION for name; the uid is 1002 whatever the name.
     */
    private static LiveMessageEvent entered(String name) {
        return new LiveMessageEvent(MessageParser.parseLivePayload("{\"payloadType\":\"LIVE_USER_ACTION\",\"liveUid\":1001,"
                + "\"payload\":{\"highlight\":1,\"text\":\"joined\",\"user\":{\"uid\":1002,\"name\":\"" + name + "\"}}}",
                PayloadType.LIVE_USER_ACTION));
    }

    @Test
    public void twoVipEntriesShowTheirBannersInTurn() {
        signIn("ana");
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":5001,\"liveUid\":1001},\"detail\":{}}}}");
        LivePlayActivity room = start(LivePlayActivity.class, LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(), anchor(MIA)));
        sent("/live/entry");
        EventBus.getDefault().post(entered("Leo"));
        EventBus.getDefault().post(entered("Kai"));
        // The first banner slides in, stays and fades out; then the second comes in.
        waitFor(() -> {
            // Each poll advances 200 ms so the first banner can run through its in, stay and out
            // phases.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            View banner = room.findViewById(R.id.live_entry_anim_pv_entry);
            // The banner view is checked for null because it may be absent while polling.
            return banner != null && texts(banner).toString().contains("Kai");
        });
        // When Kai's banner is shown it is at full alpha.
        assertEquals(1f, room.findViewById(R.id.live_entry_anim_pv_entry).getAlpha(), 0f);
    }

    @Test
    public void aViewerFollowsTheAnchorAndTheLoadingGoesAway() {
        signIn("ana");
        backend.give("/live/entry", "{\"code\":\"S_OK\",\"data\":{\"fullLive\":{\"live\":{\"lid\":5001,\"liveUid\":1001},\"detail\":{}}}}");
        LivePlayActivity room = start(LivePlayActivity.class, LivePlayActivity.newIntent(RuntimeEnvironment.getApplication(),
                anchor(MIA.replace("}}", "},\"relation\":{\"follow\":false}}"))));
        sent("/live/entry");
        settle();
        View follow = room.findViewById(R.id.live_iv_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        // The follow answer is given before the tap, because the tap sends the request.
        backend.give("/relation/follow", "{\"code\":\"S_OK\"}");
        follow.performClick();
        assertTrue(sent("/relation/follow").contains("1001"));
        waitFor(() -> follow.getVisibility() == View.GONE);
        settle();
        // No fragment tagged BaseFragment remains, which the test reads as the loading having
        // gone.
        assertNull(findDialog(room, "BaseFragment"));
    }
}
