/*
 * Checks the game entrance of an anchor's voice room. openVoiceRoom picks the voice type from the
 * settings list, serves a /voice/on answer whose gameUrl is the given page, starts the room and
 * waits until the seated guest's name shows. The first test reads the URL loaded into the WebView
 * of RoomGameWebDialog and taps two links: one on the game's own host and one on another site,
 * which must leave the app as an ACTION_VIEW intent. The second shows that an empty gameUrl opens
 * no dialog.
 */
package com.tt.tomato.ui.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.ui.webview.WebViewDialogTest;
import com.tt.tomato.ui.live.activity.AnchorRoomTest;
import com.tt.tomato.ui.live.activity.LivePushActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class RoomGameWebDialogTest extends AppTest {

    @After
    public void leave() {
        AnchorRoomTest.leavePush();
    }

    /** Ana opens her voice room; the room's entry names its game page (or none). */
    private static LivePushActivity openVoiceRoom(String gameUrl) {
        LivePushActivity push = AnchorRoomTest.openSettings();
        BaseQuickAdapter types = (BaseQuickAdapter) ((RecyclerView) push.findViewById(R.id.live_type_rv)).getAdapter();
        // Calls the adapter's click listener for position 2 with a null view, which picks the
        // voice room type used here.
        types.getOnItemClickListener().onItemClick(types, null, 2);
        settle();
        // The seat list places Ana in seat 0 and Lou in seat 1; Lou's name on screen is what marks
        // the room as ready.
        backend.give("/voice/on", "{\"code\":\"S_OK\",\"data\":{\"gameUrl\":\"" + gameUrl + "\",\"fullRoom\":{\"room\":{\"lid\":7001,\"liveUid\":2001},\"detail\":{},"
                + "\"seatList\":[{\"seat\":{\"index\":0},\"user\":{\"uid\":2001,\"name\":\"Ana\"}},{\"seat\":{\"index\":1},\"user\":{\"uid\":3301,\"name\":\"Lou\"}}]},"
                + "\"publicGuestToken\":{\"channel\":\"room7001\",\"token\":\"t\",\"username\":\"2001\"}}}");
        push.findViewById(R.id.live_setting_tv_start_live).performClick();
        sent("/voice/on");
        // Moves the looper half a second for the room's post-start work before waiting on the seat
        // names.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        View decor = push.getWindow().getDecorView();
        waitFor(() -> texts(decor).contains("Lou"));
        return push;
    }

    @Test
    public void theGameEntranceOpensTheRoomsGamePage() {
        LivePushActivity push = openVoiceRoom("https://games.test/fruit?room=7001");
        push.findViewById(R.id.ll_game_entrance).performClick();
        settle();
        View page = AnchorRoomTest.dialog(push, RoomGameWebDialog.class.getSimpleName());
        WebView web = (WebView) find(page, v -> v instanceof WebView);
        // The WebView shadow records the last URL the view was told to load.
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://games.test/fruit?room=7001"));
        // The game's own pages load in the dialog; a page of another site opens outside it.
        assertFalse(WebViewDialogTest.tap(web, "https://games.test/fruit/rank"));
        assertTrue(WebViewDialogTest.tap(web, "https://news.test/story"));
        Intent outside = nextStarted(push);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://news.test/story", outside.getDataString());
    }

    @Test
    public void aRoomWithoutAGameOpensNoPage() {
        // An empty gameUrl is spliced in as an empty JSON string, so the room has no game page.
        LivePushActivity push = openVoiceRoom("");
        push.findViewById(R.id.ll_game_entrance).performClick();
        settle();
        // No fragment tagged with the dialog's class name may have been added.
        assertNull(AnchorRoomTest.find(push.getSupportFragmentManager().getFragments(), RoomGameWebDialog.class.getSimpleName()));
    }
}
