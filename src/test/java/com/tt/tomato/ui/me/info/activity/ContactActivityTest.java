/*
 * Tests the follows and fans lists of the contact screen for uid 2001: paging by offset, following
 * from a row, surviving a recreate and showing the error view on a failed first page. users builds
 * paged list answers, open starts the screen on a given tab and shownList finds the list that is
 * currently visible.
 */
package com.tt.tomato.ui.me.info.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.NetErrorView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class ContactActivityTest extends AppTest {

    /**
     * Builds a list answer of count users numbered from from; users(30, 2) gives uids 3030 and
     * 3031 named "User 30" and "User 31", and count 0 gives an empty data list.
     */
    private static String users(int from, int count) {
        StringBuilder list = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            // A comma goes only between entries, never before the first.
            if (list.length() > 0) list.append(',');
            list.append("{\"user\":{\"uid\":").append(3000 + i).append(",\"shortId\":").append(3000 + i)
                    .append(",\"name\":\"User ").append(i).append("\"},\"relation\":{\"follow\":false}}");
        }
        return "{\"code\":\"S_OK\",\"data\":[" + list + "]}";
    }

    /**
     * Signs in and opens the screen for uid 2001 on the given position; 0 shows follows and 1
     * shows fans.
     */
    private static ContactActivity open(int position) {
        signIn("ana");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class)
                .putExtra("uid", 2001L).putExtra("position", position);
        return start(ContactActivity.class, intent);
    }

    private static RecyclerView shownList(ContactActivity page) {
        // Pages share the blacklist_rv id, so only the one that is shown is picked.
        return (RecyclerView) find(page.getWindow().getDecorView(), v -> v instanceof RecyclerView && v.isShown()
                && v.getId() == R.id.blacklist_rv);
    }

    @Test
    public void fansListShowsTheFansAndFollowsOne() {
        backend.give("/relation/list/fans", "{\"code\":\"S_OK\",\"data\":[{\"user\":{\"uid\":3002,\"shortId\":3002,"
                + "\"name\":\"Cara\",\"gender\":\"female\"},\"relation\":{\"follow\":false}}]}");
        backend.give("/relation/follow", "{\"code\":\"S_OK\"}");
        ContactActivity page = open(1);
        View decor = page.getWindow().getDecorView();
        waitFor(() -> texts(decor).contains("Cara"));
        String asked = sent("/relation/list/fans");
        // The first page asks for offset 0 with a limit of 30 for the given uid.
        assertTrue(asked, asked.contains("\"tid\":2001") && asked.contains("\"offset\":0") && asked.contains("\"limit\":30"));
        // The row shows the shortId prefixed with "ID: ".
        assertTrue(texts(decor).contains("ID: 3002"));

        shownList(page).findViewById(R.id.item_contact_fl_follow).performClick();
        String follow = sent("/relation/follow");
        // The follow request turns following on for the row's uid.
        assertTrue(follow, follow.contains("\"onoff\":true") && follow.contains("\"tid\":3002"));
        waitFor(() -> texts(decor).contains("Followed"));
    }

    @Test
    public void followsListLoadsTheNextPageAtTheEnd() {
        // A full first page of 30 users, so the screen treats more as possible.
        backend.give("/relation/list/follow", users(0, 30));
        ContactActivity page = open(0);
        View decor = page.getWindow().getDecorView();
        waitFor(() -> texts(decor).contains("User 0"));
        // The second page stub is set before scrolling, so the load at the end finds it.
        backend.give("/relation/list/follow", users(30, 2));
        RecyclerView list = shownList(page);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The next page starts after the 30 rows shown.
        waitFor(() -> backend.requests("/relation/list/follow").stream().anyMatch(r -> r.body.contains("\"offset\":30")));
        // 30 rows from the first page plus 2 from the second.
        waitFor(() -> list.getAdapter().getItemCount() >= 32);
        list.scrollToPosition(31);
        waitFor(() -> texts(decor).contains("User 31"));
    }

    @Test
    public void bothListsKeepTheirUserWhenTheScreenIsRecreated() {
        backend.give("/relation/list/follow", users(0, 1));
        backend.give("/relation/list/fans", users(1, 1));
        signIn("ana");
        // No position extra here, so the screen opens on its first page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class).putExtra("uid", 2001L);
        // A controller is kept so the same screen can be recreated below.
        ActivityController<ContactActivity> page = Robolectric.buildActivity(ContactActivity.class, intent).setup();
        sent("/relation/list/follow");
        // Counted before recreate, so the wait proves the recreated screen asked again.
        int follows = backend.requests("/relation/list/follow").size();
        page.recreate();
        waitFor(() -> backend.requests("/relation/list/follow").size() > follows);
        String asked = sent("/relation/list/follow");
        assertTrue(asked, asked.contains("\"tid\":2001"));
        ((ViewPager) page.get().findViewById(R.id.view_pager)).setCurrentItem(1);
        asked = sent("/relation/list/fans");
        assertTrue(asked, asked.contains("\"tid\":2001"));
    }

    @Test
    public void aFailedFirstPageShowsTheNetErrorView() {
        backend.give("/relation/list/follow", "{\"code\":\"E_FAIL\",\"message\":\"down\"}");
        ContactActivity page = open(0);
        View decor = page.getWindow().getDecorView();
        sent("/relation/list/follow");
        waitFor(() -> find(decor, v -> v instanceof NetErrorView && v.isShown()) != null);
        // A failed first page is asked for once and not retried.
        assertEquals(1, backend.requests("/relation/list/follow").size());
    }
}
