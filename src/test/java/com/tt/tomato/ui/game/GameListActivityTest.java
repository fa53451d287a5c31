/*
 * Exercises the game list screen. open signs in, answers two game types and the per-type game
 * list, and starts GameListActivity, which asks for the games of the first type. The tests follow
 * a card click to the webViewDialog fragment, whose arguments hold the page URL carried in the
 * game's deeplink. They also check that extra query parameters in that URL reach the page
 * unchanged. Finally, they check that an empty answer shows the no-data text while a failed answer
 * shows the network message.
 */
package com.tt.tomato.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;
import com.tt.tomato.ui.webview.WebViewDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class GameListActivityTest extends AppTest {

    private static final String CARDS = "{\"code\":\"S_OK\",\"data\":[{\"gameId\":7,\"title\":\"Teen Patti\",\"imgUrl\":\"\","
            + "\"deeplink\":\"ttlive://halfview?url=https%3A%2F%2Fgames.test%2Fteen\"}]}";

    private static GameListActivity open(String games) {
        signIn("ana");
        backend.give("/game/center/game/other/type", "{\"code\":\"S_OK\",\"data\":[\"Cards\",\"Dice\"]}");
        // The games of a type come from /game/center/list (/game/center/game/list is the room list).
        backend.give("/game/center/list", games);
        return start(GameListActivity.class);
    }

    /**
     * Filters on isShown, so a hidden view with the same id is skipped and the clicked row belongs
     * to the visible list.
     */
    private static RecyclerView shownList(GameListActivity list) {
        return (RecyclerView) find(list.getWindow().getDecorView(),
                v -> v.getId() == R.id.game_center_rv_game && v.isShown());
    }

    @Test
    public void listShowsTheGamesOfTheFirstTypeAndOpensOne() {
        GameListActivity list = open(CARDS);
        View root = list.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Teen Patti"));
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("Cards", "Dice")));
        // The first request names the first type, Cards, as gameType.
        assertTrue(sent("/game/center/list").contains("\"gameType\":\"Cards\""));

        shownList(list).getChildAt(0).performClick();
        settle();
        Fragment game = list.getSupportFragmentManager().findFragmentByTag("webViewDialog");
        assertNotNull(game);
        assertTrue(game.getArguments().toString(), game.getArguments().toString().contains("https://games.test/teen"));
    }

    @Test
    public void aGameLinksOtherParametersToItsPageAsTheyWere() {
        // Appends a table parameter whose encoded value is Gold & Silver. The page URL must keep
        // it intact, so that Uri.parse reads it back as Gold & Silver.
        GameListActivity list = open(CARDS.replace("teen\"", "teen&table=Gold%20%26%20Silver\""));
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("Teen Patti"));
        shownList(list).getChildAt(0).performClick();
        settle();
        Fragment game = list.getSupportFragmentManager().findFragmentByTag("webViewDialog");
        String url = game.getArguments().getString(WebViewDialog.ARG_URL);
        assertEquals(url, "Gold & Silver", Uri.parse(url).getQueryParameter("table"));
    }

    @Test
    public void anEmptyTypeSaysNoDataAndAFailedOneSaysNetwork() {
        // An S_OK answer with no games must show no-data and not the network message.
        GameListActivity list = open("{\"code\":\"S_OK\",\"data\":[]}");
        View root = list.getWindow().getDecorView();
        waitFor(() -> texts(root).contains(list.getString(R.string.no_data_and_retry)));
        assertFalse(texts(root).contains(list.getString(R.string.network_unavailable)));

        backend.give("/game/center/list", "{\"code\":\"F_SYSTEM\"}");
        // The button tagged 1 is the second type, Dice, and the failing answer set just before it
        // must switch the text to the network message.
        list.findViewById(R.id.rg_room_type).findViewWithTag(1).performClick();
        waitFor(() -> texts(root).contains(list.getString(R.string.network_unavailable)));
        assertTrue(sent("/game/center/list").contains("\"gameType\":\"Dice\""));
    }
}
