/*
 * Checks the blacklist screen. It lists the users from /relation/list/black, and a row's cancel
 * button sends /relation/black with that user's uid and removes the row. The second test taps two
 * rows one after the other and checks that both removals take effect.
 */
package com.tt.tomato.ui.me.setting.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class BlacklistTest extends AppTest {

    @Test
    public void blockedUserIsListedAndUnblocked() {
        signIn("ana");
        backend.give("/relation/list/black", "{\"code\":\"S_OK\",\"data\":[{\"user\":{\"uid\":4001,\"name\":\"Dee\"}}]}");
        backend.give("/relation/black", "{\"code\":\"S_OK\"}");
        BlacklistActivity blacklist = start(BlacklistActivity.class);
        waitFor(() -> texts(blacklist.getWindow().getDecorView()).contains("Dee"));
        blacklist.findViewById(R.id.item_blacklist_cancel_tv).performClick();
        String body = sent("/relation/black");
        assertTrue(body, body.contains("4001"));
        // The removal is awaited, since it is not checked right after the tap.
        waitFor(() -> !texts(blacklist.getWindow().getDecorView()).contains("Dee"));
        assertFalse(texts(blacklist.getWindow().getDecorView()).contains("Dee"));
    }

    @Test
    public void twoUsersUnblockedOneAfterTheOtherBothLeaveTheList() {
        signIn("ana");
        backend.give("/relation/list/black", "{\"code\":\"S_OK\",\"data\":[{\"user\":{\"uid\":4001,\"name\":\"Dee\"}},"
                + "{\"user\":{\"uid\":4002,\"name\":\"Eve\"}},{\"user\":{\"uid\":4003,\"name\":\"Fay\"}}]}");
        backend.give("/relation/black", "{\"code\":\"S_OK\"}");
        BlacklistActivity blacklist = start(BlacklistActivity.class);
        waitFor(() -> texts(blacklist.getWindow().getDecorView()).contains("Fay"));
        int unblocks = backend.requests("/relation/black").size();
        RecyclerView list = blacklist.findViewById(R.id.blacklist_rv);
        // Both taps are made before either answer is awaited, on the first two rows, so the second
        // tap lands while the first removal may still be pending.
        list.getChildAt(0).findViewById(R.id.item_blacklist_cancel_tv).performClick();
        list.getChildAt(1).findViewById(R.id.item_blacklist_cancel_tv).performClick();
        waitFor(() -> backend.requests("/relation/black").size() == unblocks + 2);
        List<String> names = List.of("Dee", "Eve", "Fay");
        // Exactly one of the three names must remain, and it must be Fay, whose row was never
        // tapped.
        waitFor(() -> texts(list).stream().filter(names::contains).count() == 1);
        assertTrue(texts(list).toString(), texts(list).contains("Fay"));
    }
}
