/*
 * Robolectric tests of the event center screen. The first test stages a two-event list and checks
 * the request carries the user id, both names appear and only the time tab's new dot shows. It
 * then checks that tapping the first event opens the store through its deeplink, clears that dot
 * and records the event id in shared preferences. The second test checks that a failed list toasts
 * the string named by its code.
 */
package com.tt.tomato.ui.home.activity;

import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class ActiveCenterActivityTest extends AppTest {

    /**
     * Event 7 is a "time" event marked newUp 1; event 8 is "hot" with newUp 0. Both link to the
     * store.
     */
    private static final String LIST = "{\"code\":\"S_OK\",\"data\":["
            + "{\"id\":7,\"activeName\":\"Summer Cup\",\"activeType\":\"time\",\"newUp\":1,\"deeplink\":\"ttlive://store?mine=false&type=car\",\"startTs\":1765843200000,\"endTs\":1766448000000},"
            + "{\"id\":8,\"activeName\":\"Daily Stars\",\"activeType\":\"hot\",\"newUp\":0,\"deeplink\":\"ttlive://store?mine=false&type=car\"}]}";

    @Test
    public void showsEventsWithNewDotAndOpensOne() {
        signIn("ana");
        backend.give("/active/center/list", LIST);
        ActiveCenterActivity activity = start(ActiveCenterActivity.class);
        assertTrue(sent("/active/center/list").contains("\"uid\":2001"));
        View pager = activity.findViewById(R.id.vp_main);
        waitFor(() -> texts(pager).contains("Summer Cup"));
        List<String> shown = texts(pager);
        assertTrue(shown.toString(), shown.contains("Daily Stars"));
        // Only the "time" tab has an event marked new, so its dot is shown and the resident dot is
        // gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_dot_time).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.v_dot_resident).getVisibility());

        RecyclerView list = pager.findViewById(R.id.rv_main);
        // The first row is event 7; its deeplink should start StoreActivity.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(com.tt.tomato.ui.me.store.StoreActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        waitFor(() -> activity.findViewById(R.id.v_dot_time).getVisibility() == View.GONE);
        // The clicked event id is kept under key_clicked_active_list in the mmkv_active
        // preferences, which is expected to keep the dot cleared.
        assertTrue(activity.getSharedPreferences("mmkv_active", 0).getString("key_clicked_active_list", "").contains("7"));
    }

    @Test
    public void failedListShowsTheErrorCode() {
        signIn("ana");
        backend.give("/active/center/list", "{\"code\":\"F_NOT_FOUND\"}");
        start(ActiveCenterActivity.class);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast shows the string resource named after the failed reply's code.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.F_NOT_FOUND), ShadowToast.getTextOfLatestToast());
    }
}
