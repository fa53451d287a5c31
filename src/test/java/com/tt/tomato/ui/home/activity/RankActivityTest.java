/*
 * Robolectric tests for the gift ranking screen. Each test signs in, gives the fake backend
 * answers for the received and sent rank paths, then starts RankActivity with a tab index through
 * its newIntent factory. The tests check the request body, the podium and list text drawn from the
 * answer, the network error text on a failed answer, and which pager page is current when the
 * screen opens.
 */
package com.tt.tomato.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tt.tomato.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class RankActivityTest extends AppTest {

    /**
     * Builds one rank entry as JSON. lagBehind is set equal to count, so rank("Bo", 11, 900) gives
     * uid 11, name Bo, count 900 and lagBehind 900.
     */
    private static String rank(String name, long uid, long count) {
        return "{\"user\":{\"uid\":" + uid + ",\"name\":\"" + name + "\"},\"count\":" + count + ",\"lagBehind\":" + count + "}";
    }

    @Test
    public void showsReceivedRankWithPodiumAndList() {
        signIn("ana");
        // Five entries with falling counts, 900 down to 500, so Bo holds place 1 and Ed place 4.
        backend.give("/gift/list/receive/rank", "{\"code\":\"S_OK\",\"data\":[" + rank("Bo", 11, 900) + "," + rank("Cy", 12, 800) + ","
                + rank("Di", 13, 700) + "," + rank("Ed", 14, 600) + "," + rank("Fay", 15, 500) + "]}");
        // The sent tab gets an empty list so that its request also has an answer.
        backend.give("/gift/list/send/rank", "{\"code\":\"S_OK\",\"data\":[]}");
        // Index 0 opens on the received tab, which is the tab whose request is checked next.
        RankActivity activity = start(RankActivity.class, RankActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), 0));
        String body = sent("/gift/list/receive/rank");
        // The body is the assertion message, so a failure prints what was actually sent: a daily
        // period, a page of 30 and offset 0.
        assertTrue(body, body.contains("\"period\":\"DAILY\"") && body.contains("\"limit\":30") && body.contains("\"offset\":0"));
        // Ed holds place 4 and appears only once the list below the podium is filled, so the test
        // waits for that name before reading all texts.
        waitFor(() -> texts(activity.findViewById(R.id.rank_fl_container)).contains("Ed"));
        List<String> shown = texts(activity.findViewById(R.id.rank_fl_container));
        // Places 1-3 on the podium, from place 4 on in the list.
        assertTrue(shown.toString(), shown.containsAll(List.of("Bo", "Cy", "Di", "4", "Ed")));
    }

    @Test
    public void failedRankShowsNetworkError() {
        signIn("ana");
        // A non-S_OK code makes the load fail.
        backend.give("/gift/list/receive/rank", "{\"code\":\"F_NOT_FOUND\"}");
        RankActivity activity = start(RankActivity.class, RankActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), 0));
        // The error text comes from resources, so the check does not depend on the wording.
        String error = activity.getString(R.string.network_unavailable);
        waitFor(() -> texts(activity.findViewById(R.id.rank_fl_container)).contains(error));
    }

    @Test
    public void opensOnTheSentTabWhenAskedFor() {
        signIn("ana");
        backend.give("/gift/list/receive/rank", "{\"code\":\"S_OK\",\"data\":[]}");
        backend.give("/gift/list/send/rank", "{\"code\":\"S_OK\",\"data\":[" + rank("Bo", 11, 900) + "]}");
        // Index 1 asks the screen to open on the sent tab.
        RankActivity activity = start(RankActivity.class, RankActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), 1));
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.rank_vpr_pager);
        // The current item is checked only after the pager has an adapter, because the adapter is
        // set once the pages are built.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(1, pager.getCurrentItem());
    }
}
