/*
 * Checks the invite-code join that runs when MainActivity gains window focus. openAppWithClipboard
 * sets the join answer, puts text on the clipboard, builds and sets up MainActivity, reports focus
 * and settles. A clipboard of inviteCode=AB12; must send AB12 to the join path and leave the
 * clipboard empty or without text. Other texts must stay on the clipboard and send no join.
 */
package com.tt.tomato.ui.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.tt.tomato.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.AppTest;

/** Joining a guild by the invite code its page leaves on the clipboard, as the app comes to the front. */
@Config(qualifiers = "w360dp-h640dp")
public class GuildUtilTest extends AppTest {

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private static void openAppWithClipboard(String text) {
        backend.give("/family/invitebycode", "{\"code\":\"S_OK\"}");
        clipboard().setPrimaryClip(ClipData.newPlainText("invite", text));
        // The join is started by focus, so windowFocusChanged(true) follows setup.
        Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        settle();
    }

    @Test
    public void anInviteCodeOnTheClipboardJoinsItsGuildOnce() {
        signIn("ana");
        openAppWithClipboard("inviteCode=AB12;");
        String join = sent("/family/invitebycode");
        assertTrue(join, join.contains("\"inviteCode\":\"AB12\""));
        // Counts either a removed clip or an empty text as cleared, so the same code is not joined
        // again.
        assertTrue(!clipboard().hasPrimaryClip() || clipboard().getPrimaryClip().getItemAt(0).getText().length() == 0);
    }

    @Test
    public void otherClipboardTextIsLeftAlone() {
        signIn("ana");
        int before = backend.requests("/family/invitebycode").size();
        // Plain text, a key with no value, a value holding another =, and a different key. Each
        // must leave the clipboard as it was.
        for (String text : new String[]{"hello", "inviteCode=", "inviteCode=a=b", "code=AB12"}) {
            openAppWithClipboard(text);
            assertEquals(text, clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        }
        // No join request is made for any of the four texts.
        assertEquals(before, backend.requests("/family/invitebycode").size());
    }
}
