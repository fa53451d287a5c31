package com.tt.tomato.ui.me.setting.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tt.tomato.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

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
        waitFor(() -> !texts(blacklist.getWindow().getDecorView()).contains("Dee"));
        assertFalse(texts(blacklist.getWindow().getDecorView()).contains("Dee"));
    }
}
