/*
 * Robolectric tests for switching a public live to secret while it runs, through the private
 * button on the push screen. Each test goes live with LiveSettingFragmentTest's helpers, stubs
 * /live/trans2privacy, walks the change dialog and its confirmDialog, and then reads the engine's
 * channel. The first test also presses the private button a second time to open the income dialog,
 * which shows only after the live has turned secret.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import com.tt.tomato.R;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.live.fragment.LiveSettingFragmentTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import host.AppTest;

import static com.tt.tomato.ui.live.fragment.LiveSettingFragmentTest.channel;
import static com.tt.tomato.ui.live.fragment.LiveSettingFragmentTest.dialog;
import static com.tt.tomato.ui.live.fragment.LiveSettingFragmentTest.goLive;
import static com.tt.tomato.ui.live.fragment.LiveSettingFragmentTest.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h640dp")
public class SecretLiveChangeDialogTest extends AppTest {

    /** The anchor leaves the push screen, which leaves the channel. */
    @org.junit.After
    public void leave() {
        LiveSettingFragmentTest.leavePush();
    }

    /** In a public live the private button: ticket, sure, confirm → /live/trans2privacy → the private channel; then the income. */
    @Test
    public void publicLiveTurnsSecretAndShowsItsIncome() {
        LivePushActivity push = openSettings();
        goLive(push);
        // The stubbed reply marks live 3001 as secret and hands over the private channel pch2001,
        // which the engine must switch to.
        backend.give("/live/trans2privacy", "{\"code\":\"S_OK\",\"data\":{\"liveEntryData\":{\"fullLive\":{\"live\":"
                + "{\"lid\":3001,\"liveUid\":2001,\"secret\":true,\"priceOn\":true}}},"
                + "\"privateAgoraChannelToken\":{\"channel\":\"pch2001\",\"token\":\"t\",\"username\":\"2001\"}}}");
        // In a public live this button opens the change dialog; once the live is secret, the same
        // button opens the income dialog.
        push.findViewById(R.id.live_iv_private).performClick();
        settle();
        View change = dialog(push, "SecretLiveChangeDialog");
        View sure = change.findViewById(R.id.secret_live_change_tv_sure);
        // Sure stays disabled until a live type is picked.
        assertFalse(sure.isEnabled());
        change.findViewById(R.id.secret_live_change_rb_ticket_live).performClick();
        settle();
        assertTrue(sure.isEnabled());
        sure.performClick();
        settle();
        // The request is sent only after the confirmDialog's OK, not after sure.
        dialog(push, "confirmDialog").findViewById(R.id.confirm_tv_ok).performClick();
        String body = sent("/live/trans2privacy");
        // 3001 is the live id that goLive's /live/on reply set, and 99 is the ticket price.
        assertTrue(body, body.contains("3001") && body.contains("99"));
        // The channel switch follows the reply asynchronously, so the test polls instead of
        // asserting at once.
        waitFor(() -> "pch2001".equals(channel()));
        assertTrue(LivePushActivity.liveActive);

        // The income dialog shows totalAmount 3400 as 3.4K (3400 / 1000) and the 12 audiences as
        // they are.
        backend.give("/live/getPrivacyIncome", "{\"code\":\"S_OK\",\"data\":{\"audiences\":12,\"totalAmount\":3400}}");
        push.findViewById(R.id.live_iv_private).performClick();
        sent("/live/getPrivacyIncome");
        settle();
        List<String> shown = texts(dialog(push, "SecretLiveDataDialog"));
        assertTrue(shown.toString(), shown.contains("12") && shown.contains("3.4K"));
    }
    /** A refused switch to secret keeps the public channel. */
    @Test
    public void refusedSecretSwitchKeepsThePublicLive() {
        LivePushActivity push = openSettings();
        goLive(push);
        // An error code with no data: the switch must not touch the running live.
        backend.give("/live/trans2privacy", "{\"code\":\"E_SYSTEM\"}");
        push.findViewById(R.id.live_iv_private).performClick();
        settle();
        View change = dialog(push, "SecretLiveChangeDialog");
        change.findViewById(R.id.secret_live_change_rb_ticket_live).performClick();
        settle();
        change.findViewById(R.id.secret_live_change_tv_sure).performClick();
        settle();
        dialog(push, "confirmDialog").findViewById(R.id.confirm_tv_ok).performClick();
        sent("/live/trans2privacy");
        settle();
        // The engine stays on the public channel ch2001 and the live stays active.
        assertEquals("ch2001", channel());
        assertTrue(LivePushActivity.liveActive);
    }
}
