/*
 * Robolectric tests of the guild policy screen, reached the way a user gets there: load the Me tab
 * with a staged owner profile, tap "Guild policy" and start the activity from the intent that tap
 * produced. Each test stages every endpoint reply first, then drives the month-end task or guild
 * rank page. It switches to last month, claims the reward, checks the request body, then switches
 * back and counts requests to prove this month's data is fetched again. Animations are played by
 * advancing the main looper clock, and only texts actually visible on screen count as shown.
 */
package com.tt.tomato.ui.guild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tt.tomato.R;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.guild.fragment.GPGuildRankFragment;
import com.tt.tomato.ui.guild.fragment.GPMonthEndTasksFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class GuildPolicyActivityTest extends AppTest {

    /**
     * Reply to /user/get marking the signed-in account as a guild owner. Its uid 2001 is the fid
     * both receive requests are expected to carry.
     */
    private static final String OWNER = "{\"code\":\"S_OK\",\"data\":{\"displayFamilyTask\":true,\"user\":{\"uid\":2001,"
            + "\"shortId\":2001,\"name\":\"Ana\",\"country\":\"Philippines\",\"role\":\"user\",\"hostRole\":\"user\","
            + "\"familyRole\":\"owner\"}}}";

    /** The Me tab's "Guild policy" entry, as a guild owner in the Philippines taps it. */
    private static GuildPolicyActivity openFromMe() {
        // Staged before the main screen starts, so the Me tab's user load gets this reply.
        backend.give("/user/get", OWNER);
        signIn("ana");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_fl_me).performClick();
        settle();
        View me = main.getWindow().getDecorView();
        waitFor(() -> texts(me).contains("Guild policy"));
        tap(me, "Guild policy");
        // The intent MainActivity tried to start is passed on to start(), so GuildPolicyActivity
        // gets the same component and extras.
        Intent opened = nextStarted(main);
        assertEquals(GuildPolicyActivity.class.getName(), opened.getComponent().getClassName());
        return start(GuildPolicyActivity.class, opened);
    }

    private static void tap(View under, String text) {
        // Finds the first shown TextView whose text is exactly the label, then climbs to the
        // nearest ancestor with a click listener, since the label is often a child of a clickable
        // row.
        View view = find(under, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** Waits while the clock runs, so the month switch's ripple and fade-in play out. */
    private static void playUntil(BooleanSupplier done) {
        // Each poll moves the main looper's clock 100 ms before testing, so timed animations
        // advance between checks.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    /**
     * Calendar.add also rolls the year, so a January clock yields the previous December as
     * yyyy-MM; the English locale keeps the digits ASCII.
     */
    private static String lastMonth() {
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        return new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(month.getTime());
    }

    /** The texts a person sees: shown and not cut away by a parent or the screen's edge. */
    private static List<String> shown(View page) {
        List<String> texts = new ArrayList<>();
        find(page, v -> {
            // getGlobalVisibleRect is false for a view clipped away entirely; the predicate always
            // returns false so find() visits the whole tree and only collects.
            if (v instanceof TextView && v.isShown() && v.getGlobalVisibleRect(new Rect())) texts.add(((TextView) v).getText().toString());
            return false;
        });
        return texts;
    }

    private static View page(GuildPolicyActivity policy, Class<?> fragment) {
        // Returns the view of the first attached fragment of that class; get() throws if none is
        // attached.
        return policy.getSupportFragmentManager().getFragments().stream().filter(fragment::isInstance).findFirst().get().getView();
    }

    @Test
    public void lastMonthsTaskRewardIsClaimedAndBackToThisMonthReloads() {
        // Reward 3000 and revenue 52000 are expected as "3K" and "52K"; level 3's config (10
        // people, 20000 reward) is expected as "≥10" and "20K".
        backend.give("/family/policy/task/info", "{\"code\":\"S_OK\",\"data\":{\"totalRevenue\":52000,\"validPeople\":7,\"reward\":3000}}");
        backend.give("/family/policy/task/last/info", "{\"code\":\"S_OK\",\"data\":{\"level\":2,\"prize\":3,"
                + "\"totalRevenue\":81000,\"validPeople\":9,\"reward\":5000}}");
        backend.give("/family/policy/task/config", "{\"code\":\"S_OK\",\"data\":[{\"level\":1,\"totalRevenue\":10000,\"validPeople\":3,\"reward\":1000},"
                + "{\"level\":2,\"totalRevenue\":50000,\"validPeople\":5,\"reward\":5000},{\"level\":3,\"totalRevenue\":200000,\"validPeople\":10,\"reward\":20000}]}");
        backend.give("/family/policy/task/receive", "{\"code\":\"S_OK\",\"data\":{\"reward\":5000}}");
        GuildPolicyActivity policy = openFromMe();
        View page = page(policy, GPMonthEndTasksFragment.class);
        waitFor(() -> shown(page).containsAll(List.of("3K", "7", "52K", "≥10", "20K", "View last month")));
        TextView claim = page.findViewById(R.id.btn_receive);
        // On this month the claim button is hidden.
        assertFalse(claim.isShown());

        page.findViewById(R.id.tv_check_last_month).performClick();
        // Last month's reward 5000 and revenue 81000 show as "5K" and "81K", and the page offers a
        // claim.
        playUntil(() -> shown(page).containsAll(List.of("5K", "9", "81K", "Back to this month", "Claim")));
        assertTrue(claim.isEnabled());
        // Restaged before the claim, so any last-month reload after claiming gets prize 2 instead
        // of 3.
        backend.give("/family/policy/task/last/info", "{\"code\":\"S_OK\",\"data\":{\"level\":2,\"prize\":2,"
                + "\"totalRevenue\":81000,\"validPeople\":9,\"reward\":5000}}");
        claim.performClick();
        String body = sent("/family/policy/task/receive");
        // The claim must name fid 2001 and last month's yyyy-MM date.
        assertTrue(body, body.contains("\"fid\":2001") && body.contains("\"date\":\"" + lastMonth() + "\""));
        waitFor(() -> policy.getString(R.string.claimed).contentEquals(claim.getText()));
        assertFalse(claim.isEnabled());

        // New figures for this month: reward 3500 should read "3.5K", which proves the switch back
        // shows freshly loaded data.
        backend.give("/family/policy/task/info", "{\"code\":\"S_OK\",\"data\":{\"totalRevenue\":60000,\"validPeople\":8,\"reward\":3500}}");
        // Counting requests before and after the switch shows exactly one new /task/info call, so
        // the month is reloaded rather than cached.
        int before = backend.requests("/family/policy/task/info").size();
        page.findViewById(R.id.tv_check_last_month).performClick();
        playUntil(() -> shown(page).containsAll(List.of("3.5K", "8", "60K", "View last month")) && !claim.isShown());
        assertEquals(before + 1, backend.requests("/family/policy/task/info").size());
    }

    @Test
    public void lastMonthsRankRewardIsClaimedAndTheRewardsTabListsThePlaces() {
        // Both rank replies share this list; the owner's guild is fid 2001 at rank 4.
        String guilds = "[{\"fid\":1,\"name\":\"Sun\",\"rank\":1,\"totalRevenue\":99000},{\"fid\":2,\"name\":\"Moon\",\"rank\":2,\"totalRevenue\":90000},"
                + "{\"fid\":3,\"name\":\"Star\",\"rank\":3,\"totalRevenue\":80000},{\"fid\":2001,\"name\":\"Ana's guild\",\"rank\":4,\"totalRevenue\":64000}]";
        backend.give("/family/policy/rank/info", "{\"code\":\"S_OK\",\"data\":{\"totalRevenue\":64000,\"rank\":4,\"distanceUp\":1200,"
                + "\"distanceRank\":300,\"reward\":2000,\"rankInfo\":" + guilds + "}}");
        backend.give("/family/policy/rank/last/info", "{\"code\":\"S_OK\",\"data\":{\"totalRevenue\":90000,\"rank\":2,\"distanceUp\":500,"
                + "\"distanceRank\":700,\"reward\":8000,\"prize\":3,\"rankInfo\":" + guilds + "}}");
        backend.give("/family/policy/rank/config", "{\"code\":\"S_OK\",\"data\":[{\"rank\":1,\"reward\":20000},{\"rank\":2,\"reward\":8000}]}");
        backend.give("/family/policy/rank/receive", "{\"code\":\"S_OK\",\"data\":{\"reward\":8000}}");
        GuildPolicyActivity policy = openFromMe();
        tap(policy.getWindow().getDecorView(), policy.getString(R.string.guild_rank));
        // The host draws no frames, whose computeScroll moves a pager's smooth scroll on: the test runs them.
        ViewPager pager = policy.findViewById(R.id.vp_main);
        playUntil(() -> {
            pager.computeScroll();
            // A scroll offset equal to the pager's width means the second page, the rank page, is
            // fully in place.
            return pager.getScrollX() == pager.getWidth();
        });
        View page = page(policy, GPGuildRankFragment.class);
        // Reward 2000, revenue 64000, rank 4, distanceUp 1200 and distanceRank 300 are expected as
        // "2K", "64K", "4", "1.2K" and "300".
        playUntil(() -> shown(page).containsAll(List.of("2K", "64K", "4", "1.2K", "300", "Sun")));

        page.findViewById(R.id.tv_tab_reward).performClick();
        // The reward tab lists the config's places (rank 1 at "20K", rank 2 at "8K") and hides the
        // guild list, so "Sun" disappears.
        waitFor(() -> shown(page).containsAll(List.of("1", "20K", "8K")) && !shown(page).contains("Sun"));
        page.findViewById(R.id.tv_tab_rank).performClick();
        waitFor(() -> shown(page).contains("Sun"));

        page.findViewById(R.id.tv_check_last_month).performClick();
        playUntil(() -> shown(page).containsAll(List.of("8K", "90K", "2", "Claim")));
        // Last month's distanceUp is 500, so this month's "1.2K" must be gone.
        assertFalse(shown(page).contains("1.2K"));
        TextView claim = page.findViewById(R.id.btn_receive);
        claim.performClick();
        String body = sent("/family/policy/rank/receive");
        assertTrue(body, body.contains("\"fid\":2001") && body.contains("\"date\":\"" + lastMonth() + "\""));
        // The success dialog is looked up in every fragment's child manager, since a fragment, not
        // the activity, shows it.
        waitFor(() -> policy.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f.getChildFragmentManager().findFragmentByTag("CommonSuccessfulDialog") != null));

        int before = backend.requests("/family/policy/rank/info").size();
        page.findViewById(R.id.tv_check_last_month).performClick();
        playUntil(() -> shown(page).containsAll(List.of("2K", "64K", "1.2K", "View last month")) && !claim.isShown());
        assertEquals(before + 1, backend.requests("/family/policy/rank/info").size());
    }
}
