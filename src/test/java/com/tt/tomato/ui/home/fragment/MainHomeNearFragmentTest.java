/*
 * Robolectric tests for the Near page, the third page of the main pager. openNear signs in,
 * optionally grants the location permissions and enables the network provider, starts MainActivity
 * and switches the pager to the page. locate then runs the LocationService the page started and
 * simulates a fix, which triggers the nearby request. The tests cover a filled answer and a tap
 * that opens a room, an empty answer with recommendations, a failed answer with the network error
 * view, and the tip dialog shown without permission, whether it is closed or followed by a denied
 * system request.
 */
package com.tt.tomato.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tt.tomato.R;
import com.tt.tomato.service.lbs.LocationService;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.widget.NetErrorView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class MainHomeNearFragmentTest extends AppTest {

    private static final String NEARBY = "/main/list/nearby/v3";
    private static final String RECOMMEND = "/main/recommend/user/common/Merge";
    /**
     * One room: Zoe, live 5005, titled "Park walk" with 7 in the audience. It serves as both a
     * nearby answer and a recommendation answer.
     */
    private static final String ZOE = "{\"code\":\"S_OK\",\"data\":[{\"user\":{\"uid\":1005,\"name\":\"Zoe\"},"
            + "\"live\":{\"lid\":5005,\"title\":\"Park walk\",\"audienceCount\":7,\"liveUid\":1005}}]}";

    /**
     * When located is false, no permission is granted and the provider is left as it was, which
     * makes the page show its location tip.
     */
    private static MainActivity openNear(boolean located) {
        signIn("ana");
        Application app = RuntimeEnvironment.getApplication();
        if (located) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        }
        // Started after the permissions are set, so the page sees them as it opens.
        MainActivity main = start(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(2);
        settle();
        return main;
    }

    /** Runs the LocationService the page started, and lets the device report where it is. */
    private static void locate(double latitude, double longitude) {
        // Started services are taken one at a time until the LocationService intent comes up;
        // other services the app started are skipped.
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        do started = shadowOf(app).getNextStartedService();
        while (started.getComponent() == null || !LocationService.class.getName().equals(started.getComponent().getClassName()));
        // Builds the service from that same intent and runs create and startCommand, with flags 0
        // and startId 1, so that it registers for location updates.
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // The simulated network fix is delivered to the service, which passes the position on to
        // the page.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    @Test
    public void nearPageListsTheRoomsAroundTheReportedLocation() {
        backend.give(NEARBY, ZOE);
        MainActivity main = openNear(true);
        View decor = main.getWindow().getDecorView();
        // The position passed here reappears in the request as latitude 48.5 and longitude 2.25.
        locate(48.5, 2.25);
        String asked = sent(NEARBY);
        assertTrue(asked, asked.contains("\"latitude\":48.5") && asked.contains("\"longitude\":2.25") && asked.contains("\"offset\":0"));
        waitFor(() -> texts(decor).contains("Park walk"));
        // The audience count from ZOE.
        assertTrue(texts(decor).contains("7"));

        // The startup's deferred tasks (the RTC engine's among them) run two seconds after the start.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Finds the title, then climbs to the RecyclerView's direct child, which is the row that
        // handles the click.
        View room = find(decor, v -> v instanceof TextView && "Park walk".contentEquals(((TextView) v).getText()));
        while (!(room.getParent() instanceof RecyclerView)) room = (View) room.getParent();
        room.performClick();
        settle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void anEmptyNearbyAnswerSaysSoAndShowsRecommendations() {
        // An empty nearby list, while the recommendation path gets ZOE.
        backend.give(NEARBY, "{\"code\":\"S_OK\",\"data\":[]}");
        backend.give(RECOMMEND, ZOE);
        MainActivity main = openNear(true);
        View decor = main.getWindow().getDecorView();
        locate(48.5, 2.25);
        waitFor(() -> texts(decor).contains("No one live nearby"));
        // The recommendation comes from the ZOE answer given to RECOMMEND.
        waitFor(() -> recommended(main));
    }

    @Test
    public void aFailedNearbyAnswerShowsTheNetworkError() {
        // A failed nearby answer.
        backend.give(NEARBY, "{\"code\":\"F_SERVER\"}");
        View decor = openNear(true).getWindow().getDecorView();
        locate(48.5, 2.25);
        // Reads the nearby request before waiting, tying the test to it having been sent.
        sent(NEARBY);
        waitFor(() -> find(decor, v -> v instanceof NetErrorView && v.isShown()) != null);
    }

    @Test
    public void withoutPermissionTheTipIsAskedOnceThenRecommendationsShow() {
        // Only recommendations are answered, because without permission no nearby request is made.
        backend.give(RECOMMEND, ZOE);
        MainActivity main = openNear(false);
        View decor = main.getWindow().getDecorView();
        // The tip dialog is added to the Near page's child fragment manager under the tag
        // locationTipDialog.
        DialogFragment tip = (DialogFragment) nearPage(main).getChildFragmentManager().findFragmentByTag("locationTipDialog");
        // The close icon dismisses the tip without asking the system for permission.
        tip.getDialog().findViewById(R.id.iv_close).performClick();
        waitFor(() -> texts(decor).contains("Allow location to see who is live nearby"));
        waitFor(() -> recommended(main));
        // No service was started, so the LocationService never ran.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void denyingTheSystemRequestAfterTheTipShowsTheTipAndRecommendations() {
        backend.give(RECOMMEND, ZOE);
        MainActivity main = openNear(false);
        View decor = main.getWindow().getDecorView();
        DialogFragment tip = (DialogFragment) nearPage(main).getChildFragmentManager().findFragmentByTag("locationTipDialog");
        // The action button leads on to the system permission request.
        tip.getDialog().findViewById(R.id.tv_action).performClick();
        settle();
        // The request the activity made is read back, so that the same request code and
        // permissions can be answered.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // A result array of the same length, with every entry set to denied.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Fed straight into the activity, as the system would deliver it.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        waitFor(() -> texts(decor).contains("Allow location to see who is live nearby"));
        waitFor(() -> recommended(main));
    }

    /** The recommendations list under the full-screen tip; scrolled to its end. */
    private static boolean recommended(MainActivity main) {
        // The list is looked up fresh on each call, since waitFor calls this repeatedly.
        RecyclerView list = nearPage(main).requireView().findViewById(R.id.rv_main);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Runs pending main-looper work so that the scrolled rows are bound before their texts are
        // read.
        ShadowLooper.idleMainLooper();
        return texts(list).contains("Park walk");
    }

    /**
     * Same search as the Hot test's: MainHomeFragment first, then its child pages; it throws
     * AssertionError if the page is absent.
     */
    private static MainHomeNearFragment nearPage(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MainHomeFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof MainHomeNearFragment) return (MainHomeNearFragment) page;
                }
            }
        }
        throw new AssertionError("no near page");
    }
}
