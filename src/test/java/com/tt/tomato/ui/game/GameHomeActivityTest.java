/*
 * Drives the game centre home screen under Robolectric against the test backend. Each test signs
 * in, sets the home-path answers through giveHome, starts GameHomeActivity and waits for the views
 * or requests it expects. The tests cover several behaviours: the balance, points and featured
 * game taken from the user-info and best-game answers; the room list requested with the first game
 * type; the daily sign page that opens while checkIn is false but not again on a reload; and the
 * refresh spinner stopping when the server cannot be reached.
 */
package com.tt.tomato.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tt.tomato.R;

import org.junit.Test;

import org.robolectric.annotation.Config;



import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class GameHomeActivityTest extends AppTest {

    /**
     * Sets one answer per home path, so a test only varies checkIn. The featured title and the
     * values 350 and 42 are what the tests look for on screen, and the single game type is
     * expected inside the room-list request.
     */
    private static void giveHome(boolean checkedIn) {
        backend.give("/game/center/user/info", "{\"code\":\"S_OK\",\"data\":{\"avatar\":\"\",\"jewel\":350,\"gameScore\":42,\"checkIn\":" + checkedIn + "}}");
        backend.give("/game/center/active/user/rank", "{\"code\":\"S_OK\",\"data\":[]}");
        backend.give("/game/center/best/game", "{\"code\":\"S_OK\",\"data\":[{\"gameId\":1,\"title\":\"Lucky Fruit\",\"imgUrl\":\"\",\"deeplink\":\"ttlive://halfview?url=x\"}]}");
        backend.give("/game/center/game/type", "{\"code\":\"S_OK\",\"data\":[\"Ludo\"]}");
        backend.give("/game/center/game/list", "{\"code\":\"S_OK\",\"data\":[]}");
    }

    @Test
    public void homeShowsBalanceAndGamesAndOpensOtherGames() {
        signIn("ana");
        giveHome(true);
        GameHomeActivity home = start(GameHomeActivity.class);
        View root = home.getWindow().getDecorView();
        // Waits for both the featured title and the 350 jewels, since they come from different
        // paths.
        waitFor(() -> texts(root).contains("Lucky Fruit") && texts(root).contains("350"));
        assertTrue(texts(root).contains("42"));
        assertTrue(sent("/game/center/game/list").contains("Ludo"));
        // Loading alone must start no other screen, so the intent read after the click comes from
        // the more-games button.
        assertNull(nextStarted(home));

        home.findViewById(R.id.tv_more_game).performClick();
        Intent next = nextStarted(home);
        assertEquals(GameListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aGoodEmptyRoomListSaysThereIsNoData() {
        signIn("ana");
        giveHome(true);
        GameHomeActivity home = start(GameHomeActivity.class);
        View root = home.getWindow().getDecorView();
        // An S_OK answer with an empty room list must show the no-data text rather than the
        // network one.
        waitFor(() -> texts(root).contains(home.getString(R.string.no_data_and_retry)));
        assertFalse(texts(root).contains(home.getString(R.string.network_unavailable)));
    }
    @Test
    public void theSignPageOpensOnceADayNotOnEachReload() {
        signIn("ana");
        giveHome(false);
        GameHomeActivity home = start(GameHomeActivity.class);
        // With checkIn false, the home screen opens the sign page as the webViewDialog fragment.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("webViewDialog") != null);
        // Counts the user-info requests made so far, so the wait after dismissing can detect the
        // reload.
        int shown = backend.requests("/game/center/user/info").size();
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("webViewDialog")).dismiss();
        // Closing it reloads the balance and points, and the page stays closed.
        waitFor(() -> backend.requests("/game/center/user/info").size() > shown);
        settle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("webViewDialog"));
        int asked = backend.requests("/game/center/user/info").size();
        // A pull to refresh reloads the user info, who has still not checked in.
        home.loadData();
        waitFor(() -> backend.requests("/game/center/user/info").size() > asked);
        settle();
        // checkIn is still false here, yet the dialog must stay closed, so it opens once and not
        // on every user-info answer.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("webViewDialog"));
    }

    @Test
    public void aRefreshWithTheServerUnreachableStopsTheSpinner() throws Exception {
        signIn("ana");
        giveHome(true);
        GameHomeActivity home = start(GameHomeActivity.class);
        View root = home.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Lucky Fruit"));
        SwipeRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        // Stopping the backend makes the reload fail. The finally block starts the shared backend
        // again whether or not the wait succeeds.
        backend.stop();
        try {
            // The spinner is switched on by hand, so the wait checks that the failed load is what
            // turns it off.
            refresh.setRefreshing(true);
            home.loadData();
            waitFor(() -> !refresh.isRefreshing());
        } finally {
            startBackend();
        }
    }
}
