/*
 * Robolectric tests of the Ludo game room list. They stage /main/list/ludo replies and check four
 * cases: a listed room opens LivePlayActivity, an empty list offers room creation, a failed or
 * non-JSON reply says the network is unavailable, and an S_OK reply without data counts as empty.
 * The creation test stages /live/prepare first as a refusal, whose message must show in a confirm
 * dialog with no activity started, then as a success that must open LivePushActivity. Several taps
 * are made only after AgoraTask reports ready.
 */
package com.tt.tomato.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;
import com.tt.tomato.appstartup.apptask.AgoraTask;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.widget.empty.CommonEmptyView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class GameRoomActivityTest extends AppTest {

    /**
     * One room, Zoe's, with live id 7001.
     */
    private static final String ROOMS = "{\"code\":\"S_OK\",\"data\":[{\"user\":{\"uid\":1005,\"name\":\"Zoe\"},"
            + "\"live\":{\"lid\":7001,\"liveUid\":1005,\"title\":\"Ludo with Zoe\",\"audienceCount\":3}}]}";

    @Test
    public void roomListShowsLudoRoomsAndATapEntersOne() {
        signIn("ana");
        backend.give("/main/list/ludo", ROOMS);
        GameRoomActivity rooms = start(GameRoomActivity.class);
        View root = rooms.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Ludo with Zoe"));
        // The first load asks from offset 0.
        assertTrue(sent("/main/list/ludo"), sent("/main/list/ludo").contains("\"offset\":0"));
        waitFor(AgoraTask::isReady);
        RecyclerView list = rooms.findViewById(R.id.rv_main);
        // getChildAt(0) needs the row laid out, which the earlier wait for its title ensures.
        list.getChildAt(0).performClick();
        Intent next = nextStarted(rooms);
        assertEquals(LivePlayActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anEmptyListOffersToCreateARoomAndAFailedOneOnlyToRetry() {
        signIn("ana");
        backend.give("/main/list/ludo", "{\"code\":\"S_OK\",\"data\":[]}");
        GameRoomActivity rooms = start(GameRoomActivity.class);
        View root = rooms.getWindow().getDecorView();
        // With no rooms, the empty view offers both a retry and room creation, while the separate
        // create button stays hidden.
        waitFor(() -> texts(root).contains(rooms.getString(R.string.no_data_and_retry)));
        assertTrue(texts(root).contains(rooms.getString(R.string.create_game_room)));
        assertEquals(View.GONE, rooms.findViewById(R.id.btn_create).getVisibility());

        backend.give("/main/list/ludo", "{\"code\":\"F_SYSTEM\"}");
        // a tap on the empty view loads the list again
        ((android.view.ViewGroup) find(root, v -> v instanceof CommonEmptyView)).getChildAt(0).performClick();
        // After F_SYSTEM only the network message shows, and the create option is withdrawn.
        waitFor(() -> texts(root).contains(rooms.getString(R.string.network_unavailable)));
        assertFalse(texts(root).contains(rooms.getString(R.string.create_game_room)));
    }

    /** A call that fails (here a reply that isn't JSON, as from a network's login page) says so. */
    @Test
    public void aFailedLoadSaysTheNetworkIsUnavailable() {
        signIn("ana");
        backend.give("/main/list/ludo", "<html>Sign in to Wi-Fi</html>");
        GameRoomActivity rooms = start(GameRoomActivity.class);
        View root = rooms.getWindow().getDecorView();
        // A reply that cannot be parsed leads to the same network message as a failure code.
        waitFor(() -> texts(root).contains(rooms.getString(R.string.network_unavailable)));
    }

    @Test
    public void aGoodAnswerWithoutRoomsSaysThereAreNone() {
        signIn("ana");
        // S_OK with no data field is treated as an empty list.
        backend.give("/main/list/ludo", "{\"code\":\"S_OK\"}");
        GameRoomActivity rooms = start(GameRoomActivity.class);
        View root = rooms.getWindow().getDecorView();
        waitFor(() -> texts(root).contains(rooms.getString(R.string.no_data_and_retry)));
        assertEquals(View.GONE, rooms.findViewById(R.id.btn_create).getVisibility());
    }

    @Test
    public void creatingARoomOpensTheBroadcastOrSaysWhyNot() {
        signIn("ana");
        // Camera and microphone are granted before the create tap.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        backend.give("/main/list/ludo", "{\"code\":\"S_OK\",\"data\":[]}");
        // The refusal's message "Anchors only" is expected in the confirm dialog, and no activity
        // may start.
        backend.give("/live/prepare", "{\"code\":\"F_FORBIDDEN\",\"message\":\"Anchors only\"}");
        GameRoomActivity rooms = start(GameRoomActivity.class);
        View root = rooms.getWindow().getDecorView();
        waitFor(() -> texts(root).contains(rooms.getString(R.string.create_game_room)));
        View create = find(root, v -> v instanceof TextView && rooms.getString(R.string.create_game_room).equals(((TextView) v).getText().toString()));
        create.performClick();
        waitFor(() -> rooms.getSupportFragmentManager().findFragmentByTag("confirmDialog") != null);
        DialogFragment why = (DialogFragment) rooms.getSupportFragmentManager().findFragmentByTag("confirmDialog");
        assertTrue(texts(why.getDialog().getWindow().getDecorView()).contains("Anchors only"));
        assertNull(nextStarted(rooms));

        // Restaged before the retry, so the second prepare call succeeds.
        backend.give("/live/prepare", "{\"code\":\"S_OK\",\"data\":{}}");
        why.dismissAllowingStateLoss();
        settle();
        waitFor(AgoraTask::isReady);
        // past the button's double-tap guard
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        create.performClick();
        // Waits until both prepare requests are recorded, then for the start that follows the
        // successful one.
        waitFor(() -> backend.requests("/live/prepare").size() == 2);
        waitFor(() -> Shadows.shadowOf(rooms).peekNextStartedActivity() != null);
        assertEquals(LivePushActivity.class.getName(), nextStarted(rooms).getComponent().getClassName());
    }
}
