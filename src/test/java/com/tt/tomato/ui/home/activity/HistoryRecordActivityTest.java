/*
 * Robolectric tests of the watch history screen. Each test stages the history reply before opening
 * the screen, then checks what it lists. Two tests follow a closed room's host, with and without a
 * live list that day, and expect the follow button disabled afterwards. Another clears the history
 * through its confirm dialog and expects the empty view. A failed load should show the network
 * error view.
 */
package com.tt.tomato.ui.home.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.EmptyView;
import com.tt.tomato.ui.widget.NetErrorView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class HistoryRecordActivityTest extends AppTest {

    /**
     * History endpoint shared by every test here.
     */
    private static final String HISTORY = "/watchHistory/getWatchHistory";

    /**
     * One "Today" entry with one live room (Lia) and one closed room whose host, Omar, is not yet
     * followed.
     */
    private static final String WATCHED = "{\"code\":\"S_OK\",\"data\":{\"watchHistoryInfoData\":[{\"dateTime\":\"Today\","
            + "\"liveList\":[{\"user\":{\"uid\":3200,\"shortId\":3200,\"name\":\"Lia\",\"gender\":\"female\"},"
            + "\"live\":{\"title\":\"Lia sings\",\"audienceCount\":7}}],"
            + "\"closeList\":[{\"user\":{\"uid\":3201,\"shortId\":3201,\"name\":\"Omar\",\"gender\":\"male\"},"
            + "\"relation\":{\"follow\":false}}]}]}}";

    /**
     * Replies must be staged before this call, as starting the screen triggers the history load.
     */
    private static HistoryRecordActivity open() {
        signIn("ana");
        HistoryRecordActivity page = start(HistoryRecordActivity.class);
        return page;
    }

    @Test
    public void historyListsTheRoomsWatchedAndFollowsFromIt() {
        backend.give(HISTORY, WATCHED);
        backend.give("/relation/follow", "{\"code\":\"S_OK\"}");
        HistoryRecordActivity page = open();
        View decor = page.getWindow().getDecorView();
        waitFor(() -> texts(decor).contains("Omar"));
        assertTrue(texts(decor).contains("Lia sings"));
        assertTrue(texts(decor).contains("Today"));
        // The request carries the signed-in account's id 2001.
        assertTrue(sent(HISTORY).contains("2001"));

        // findViewById returns the first follow button in the tree; the body check for tid 3201
        // shows it is Omar's.
        View follow = page.findViewById(R.id.item_search_tv_follow);
        follow.performClick();
        String body = sent("/relation/follow");
        assertTrue(body, body.contains("\"onoff\":true") && body.contains("\"tid\":3201"));
        // The button is expected to turn disabled once the follow succeeds.
        waitFor(() -> !page.findViewById(R.id.item_search_tv_follow).isEnabled());
    }

    @Test
    public void aDayWithOnlyClosedRoomsFollowsFromIt() {
        // The day has a closeList but no liveList, so the screen must cope with a missing live
        // list.
        backend.give(HISTORY, "{\"code\":\"S_OK\",\"data\":{\"watchHistoryInfoData\":[{\"dateTime\":\"Today\","
                + "\"closeList\":[{\"user\":{\"uid\":3201,\"shortId\":3201,\"name\":\"Omar\",\"gender\":\"male\"},"
                + "\"relation\":{\"follow\":false}}]}]}}");
        backend.give("/relation/follow", "{\"code\":\"S_OK\"}");
        HistoryRecordActivity page = open();
        View decor = page.getWindow().getDecorView();
        waitFor(() -> texts(decor).contains("Omar"));

        page.findViewById(R.id.item_search_tv_follow).performClick();
        assertTrue(sent("/relation/follow").contains("\"tid\":3201"));
        waitFor(() -> !page.findViewById(R.id.item_search_tv_follow).isEnabled());
    }

    @Test
    public void clearingEmptiesTheListAndTellsTheBackend() {
        backend.give(HISTORY, WATCHED);
        backend.give("/watchHistory/cleanWatchHistory", "{\"code\":\"S_OK\"}");
        HistoryRecordActivity page = open();
        View decor = page.getWindow().getDecorView();
        waitFor(() -> texts(decor).contains("Omar"));

        page.findViewById(R.id.iv_clear).performClick();
        // settle() lets the confirm dialog attach before it is looked up by its tag.
        settle();
        DialogFragment confirm = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("cleanHistoryConfirmDialog");
        find(confirm.getView(), v -> v instanceof TextView && "Confirm".contentEquals(((TextView) v).getText())).performClick();
        assertTrue(sent("/watchHistory/cleanWatchHistory").contains("2001"));
        // After the clear succeeds, the empty view shows and Omar's row is gone.
        waitFor(() -> find(decor, v -> v instanceof EmptyView && v.isShown()) != null);
        assertFalse(texts(decor).contains("Omar"));
    }

    @Test
    public void aFailedLoadShowsTheNetErrorView() {
        backend.give(HISTORY, "{\"code\":\"E_FAIL\"}");
        HistoryRecordActivity page = open();
        View decor = page.getWindow().getDecorView();
        // sent() waits until the load is made, so the E_FAIL reply is being handled before the
        // error view is awaited.
        sent(HISTORY);
        waitFor(() -> find(decor, v -> v instanceof NetErrorView && v.isShown()) != null);
    }
}
