/*
 * Robolectric tests for the Hot page inside the main screen's home tab. Each test gives the fake
 * backend a catalog answer, signs in and starts MainActivity, then finds the Hot fragment through
 * the fragment managers to refresh, scroll or read its list. Beyond showing and opening rooms, the
 * tests cover paging: the next page's offset, retrying a failed page, and dropping rooms that a
 * new page repeats. The category sheet is also covered, opened by leaving and re-entering the Hot
 * tab, including a type found far down a long, scrolled list. After each test the stock start
 * answers are given back, because the app requests them while starting.
 */
package com.tt.tomato.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.widget.EmptyView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class MainHomeHotFragmentTest extends AppTest {

    /**
     * The Hot list's path; most tests replace its answer or count requests made to it.
     */
    private static final String CATALOG = "/main/list/catalog/v2";

    /**
     * The answer is given before sign-in and start, so that the first load on startup already
     * receives it.
     */
    private static MainActivity startMain(String catalogAnswer) throws Exception {
        backend.give(CATALOG, catalogAnswer);
        signIn("ana");
        return start(MainActivity.class);
    }

    /**
     * Reads a stub JSON from the start data folder; the path's leading slash resolves under that
     * folder, so "/main/list/catalog/v2" reads main/list/catalog/v2.json there.
     */
    private static String startData(String path) throws Exception {
        return new String(Files.readAllBytes(new File(root("stubs/data/start"), path + ".json").toPath()));
    }

    /** The next test's app preloads the list when it starts, before the test can give an answer. */
    @After
    public void giveTheStartListBack() throws Exception {
        // Both the catalog and the splash config are restored, since tests in this class replace
        // each of them.
        backend.give(CATALOG, startData(CATALOG));
        backend.give("/splash/get/conf", startData("/splash/get/conf"));
    }

    @Test
    public void hotPageShowsTheLiveRooms() throws Exception {
        MainActivity main = startMain(startData(CATALOG));
        View decor = main.getWindow().getDecorView();
        waitFor(() -> texts(decor).contains("Evening songs"));
        // These texts are taken from the stock catalog stub; the test only checks that they
        // appear.
        assertTrue(texts(decor).containsAll(Arrays.asList("128", "Morning chat", "64")));
        // The catalog request carries uid 2001.
        assertTrue(sent(CATALOG).contains("\"uid\":2001"));
    }

    @Test
    public void tappingARoomOpensItsLiveRoom() throws Exception {
        MainActivity main = startMain(startData(CATALOG));
        tapListed(main, "Evening songs");
        Intent room = nextStarted(main);
        assertEquals(LivePlayActivity.class.getName(), room.getComponent().getClassName());
    }

    @Test
    public void refreshWithAnEmptyAnswerShowsTheEmptyView() throws Exception {
        MainActivity main = startMain(startData(CATALOG));
        View decor = main.getWindow().getDecorView();
        waitFor(() -> texts(decor).contains("Evening songs"));
        // An S_OK answer with every list empty, used for the refresh that follows.
        backend.give(CATALOG, "{\"code\":\"S_OK\",\"data\":{\"liveList\":[],\"bannerList\":[],\"roomList\":[]}}");
        // Refreshes directly on the fragment rather than through a swipe gesture.
        hotPage(main).refreshData();
        // Uses this class's deepest-first find, so the EmptyView itself is matched rather than a
        // container above it.
        waitFor(() -> find(decor, v -> v instanceof EmptyView && v.isShown()) != null);
    }

    /**
     * Builds one catalog page of count rooms, starting at number from. rooms(1, 30) gives uids
     * 1101 to 1130, lids 6101 to 6130 and titles Room 1 to Room 30, with a comma before every
     * entry except the first.
     */
    private static String rooms(int from, int count) {
        StringBuilder list = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            list.append(i == from ? "" : ",").append("{\"user\":{\"uid\":").append(1100 + i).append(",\"name\":\"A").append(i)
                    .append("\"},\"live\":{\"lid\":").append(6100 + i).append(",\"title\":\"Room ").append(i).append("\",\"liveUid\":").append(1100 + i).append("}}");
        }
        return "{\"code\":\"S_OK\",\"data\":{\"liveList\":[" + list + "],\"bannerList\":[],\"roomList\":[]}}";
    }

    /** Scrolls the hot list to its end, and gives the texts it shows there. */
    private static java.util.List<String> scrollToEnd(MainActivity main) {
        // The list is looked up on every call, so it reflects the rows the adapter holds at that
        // moment.
        RecyclerView list = hotPage(main).requireView().findViewById(com.tt.tomato.R.id.live_rv_anchor);
        // Jumping to the last item triggers the load of the next page; settle then runs the
        // request and its answer.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        return texts(list);
    }

    @Test
    public void theEndOfTheListLoadsTheNextPageAndAFailedPageIsAskedAgain() throws Exception {
        // Thirty rooms, enough to count as a full page so that a next page is asked for.
        MainActivity main = startMain(rooms(1, 30));
        hotPage(main).refreshData();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("Room 1"));
        // Counts the requests made so far, so that the index of the next one is known: the failed
        // page sits at index asked and its retry at asked + 1.
        int asked = backend.requests(CATALOG).size();
        // The next page's request fails.
        backend.give(CATALOG, "{\"code\":\"F_SERVER\"}");
        waitFor(() -> scrollToEnd(main).contains("Load failed, tap to retry"));
        // The failed page asked for offset 30, right after the 30 rooms already loaded.
        assertTrue(backend.requests(CATALOG).get(asked).body.contains("\"offset\":30"));

        // The retry gets Room 31 and Room 32.
        backend.give(CATALOG, rooms(31, 2));
        View retry = find(main.getWindow().getDecorView(), v -> v instanceof TextView && "Load failed, tap to retry".contentEquals(((TextView) v).getText()));
        retry.performClick();
        waitFor(() -> scrollToEnd(main).contains("Room 32"));
        // The retry asks for offset 30 again rather than moving past the failed page.
        assertTrue(backend.requests(CATALOG).get(asked + 1).body.contains("\"offset\":30"));
    }

    @Test
    public void aNextPageOverlappingTheLastOneAddsOnlyTheNewRooms() throws Exception {
        MainActivity main = startMain(rooms(1, 30));
        hotPage(main).refreshData();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("Room 1"));
        // rooms(29, 4) sends rooms 29 to 32, so 29 and 30 repeat the end of the first page.
        backend.give(CATALOG, rooms(29, 4));
        waitFor(() -> scrollToEnd(main).contains("Room 32"));
        // The adapter is cast to BaseQuickAdapter to read its data list directly.
        RecyclerView list = hotPage(main).requireView().findViewById(com.tt.tomato.R.id.live_rv_anchor);
        // Four rooms head the page; rooms 29 and 30 came again and are dropped.
        assertEquals(28, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    /** Back to the Hot tab from another one: the categories open. */
    private static View categories(MainActivity main) {
        // Tab titles sit inside clickable containers, so the click goes to each title's parent.
        // Going to tab 1 and back to tab 0 reopens Hot, which shows the sheet.
        com.flyco.tablayout.SlidingTabLayout tabs = hotPage(main).requireParentFragment().requireView().findViewById(com.tt.tomato.R.id.tab_layout);
        ((View) tabs.getTitleView(1).getParent()).performClick();
        ((View) tabs.getTitleView(0).getParent()).performClick();
        settle();
        // The sheet is the latest dialog shown.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void aRoomTypePickedInTheCategoriesIsAskedFor() throws Exception {
        MainActivity main = startMain(startData(CATALOG));
        View decor = main.getWindow().getDecorView();
        waitFor(() -> texts(decor).contains("Evening songs"));
        View sheet = categories(main);
        // The type label is read from resources, so the chip is found whatever the wording is.
        String live = main.getString(com.tt.tomato.R.string.type_live);
        // Matches the chip's root row holding the label, so the click lands on the clickable row
        // and not on its text.
        View chip = find(sheet, v -> v.getId() == com.tt.tomato.R.id.item_sub_tab_category_ll_root && texts(v).contains(live));
        chip.performClick();
        // Waits until some catalog request names the chosen type as tabKey.
        waitFor(() -> backend.requests(CATALOG).stream().anyMatch(r -> r.body.contains("\"tabKey\":\"live\"")));
    }

    @Test
    public void aRoomTypeFarDownTheCategoriesAsksForItsOwnKey() throws Exception {
        // The Hot group as it appears in the splash config stub; replace needs this exact text,
        // and if it is not found the config is left as it was.
        String hot = "{\"text\":\"Hot\",\"catalogs\":[{\"icon\":\"\",\"key\":\"hot\",\"text\":\"Hot\"},{\"icon\":\"\",\"key\":\"new\",\"text\":\"New\"}]}";
        StringBuilder groups = new StringBuilder(hot);
        // Twenty extra groups of two types each, keyed k0a and k0b up to k19a and k19b.
        for (int i = 0; i < 20; i++) {
            groups.append(",{\"text\":\"Group ").append(i).append("\",\"catalogs\":[{\"icon\":\"\",\"key\":\"k").append(i)
                    .append("a\",\"text\":\"Type ").append(i).append("a\"},{\"icon\":\"\",\"key\":\"k").append(i)
                    .append("b\",\"text\":\"Type ").append(i).append("b\"}]}");
        }
        // Splices the extra groups in after the Hot group, and does so before startup reads the
        // config.
        backend.give("/splash/get/conf", startData("/splash/get/conf").replace(hot, groups));
        MainActivity main = startMain(startData(CATALOG));
        View decor = main.getWindow().getDecorView();
        waitFor(() -> texts(decor).contains("Evening songs"));
        View sheet = categories(main);
        // Scrolled to the end, the rows below reuse the holders of the rows above.
        RecyclerView groupList = sheet.findViewById(com.tt.tomato.R.id.category_rv_category);
        // A hundred steps of 40 pixels, 4000 in all, bring the last group into view.
        for (int i = 0; i < 100; i++) groupList.scrollBy(0, 40);
        settle();
        // Type 19b is the last chip in the last group.
        View chip = find(sheet, v -> v.getId() == com.tt.tomato.R.id.item_sub_tab_category_ll_root && texts(v).contains("Type 19b"));
        chip.performClick();
        // The request carries the key of the chip that was tapped, k19b.
        waitFor(() -> backend.requests(CATALOG).stream().anyMatch(r -> r.body.contains("\"key\":\"k19b\"")));
    }

    @Test
    public void tappingABannerOpensTheRoomItLinksTo() throws Exception {
        // The room lookup answer reuses the MIA body from LivePlayActivityTest.
        backend.give("/main/get", "{\"code\":\"S_OK\",\"data\":" + com.tt.tomato.ui.live.activity.LivePlayActivityTest.MIA + "}");
        // Adds one banner whose deeplink points at tid 1001, in place of the stub's empty banner
        // list.
        MainActivity main = startMain(startData(CATALOG).replace("\"bannerList\":[]",
                "\"bannerList\":[{\"title\":\"Gala\",\"imgUrl\":\"\",\"deeplink\":\"ttlive://live?tid=1001\"}]"));
        View decor = main.getWindow().getDecorView();
        waitFor(() -> texts(decor).contains("Evening songs"));
        // Advances the main looper three seconds before the banner is checked.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        View banner = main.findViewById(com.tt.tomato.R.id.fl_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Taps the first view under the banner header that has a click listener, searching
        // children first.
        find(main.findViewById(com.tt.tomato.R.id.header_banner), View::hasOnClickListeners).performClick();
        // The room lookup is sent with the tid taken from the deeplink.
        assertTrue(sent("/main/get").contains("\"tid\":1001"));
        // Waits for both the window and a started activity, then checks that it is the live room.
        waitFor(() -> main.getWindow() != null && org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LivePlayActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /**
     * Walks the activity's fragments to MainHomeFragment, then that fragment's children to the Hot
     * page; it throws AssertionError if either is absent.
     */
    private static MainHomeHotFragment hotPage(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MainHomeFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof MainHomeHotFragment) return (MainHomeHotFragment) page;
                }
            }
        }
        throw new AssertionError("no hot page");
    }

    // deepest match first, unlike AppTest.find
    protected static View find(View view, java.util.function.Predicate<View> match) {
        // Children are searched before the view itself, so the innermost match wins; for example,
        // a TextView inside a clickable row is returned rather than the row.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        // A view with no matching child is returned only if it matches itself.
        return match.test(view) ? view : null;
    }
}
