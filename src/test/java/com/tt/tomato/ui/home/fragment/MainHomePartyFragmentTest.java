/*
 * Robolectric tests for the Party page, the second page of the main pager. Each test gives the
 * party list answer, signs in, starts MainActivity and switches to that page, then checks the
 * shown room or the empty view.
 */
package com.tt.tomato.ui.home.fragment;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tt.tomato.R;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.widget.EmptyView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class MainHomePartyFragmentTest extends AppTest {

    private static final String PARTY = "/main/list/party";

    /**
     * The answer has to be given before this is called, because the page loads as soon as it is
     * shown.
     */
    private static View openParty() {
        signIn("ana");
        MainActivity main = start(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1);
        settle();
        return main.getWindow().getDecorView();
    }

    @Test
    public void partyPageShowsTheRooms() {
        // One party room, "Friday party", with 9 in the audience.
        backend.give(PARTY, "{\"code\":\"S_OK\",\"data\":[{\"user\":{\"uid\":3300,\"name\":\"Pia\"},"
                + "\"live\":{\"title\":\"Friday party\",\"room\":true,\"inRoom\":true,\"audienceCount\":9}}]}");
        View decor = openParty();
        waitFor(() -> texts(decor).contains("Friday party"));
        String asked = sent(PARTY);
        // The first page is asked for at offset 0 with a limit of 30.
        assertTrue(asked, asked.contains("\"offset\":0") && asked.contains("\"limit\":30"));
    }

    @Test
    public void anEmptyPartyListShowsTheEmptyView() {
        backend.give(PARTY, "{\"code\":\"S_OK\",\"data\":[]}");
        View decor = openParty();
        // Reads the party request before waiting, tying the test to it having been sent.
        sent(PARTY);
        waitFor(() -> find(decor, v -> v instanceof EmptyView && v.isShown()) != null);
    }
}
