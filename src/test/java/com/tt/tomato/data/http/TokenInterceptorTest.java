/*
 * Checks how the app reacts when a signed-in request gets an auth or ban error code back. The
 * settings screen's bind check is answered with the error, and the app must leave for the login
 * screen, drop the stored user, and show the backend's message in a dialog there. A shared helper
 * drives the settings part, and each test then starts the login intent it returned.
 */
package com.tt.tomato.data.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tt.tomato.data.repository.UserRepo;
import com.tt.tomato.ui.login.activity.LoginActivity;
import com.tt.tomato.ui.me.setting.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class TokenInterceptorTest extends AppTest {

    /**
     * Signs in, answers the bind check with the given body, opens settings and waits for an
     * activity started from it. It fails unless that activity is the login screen and returns its
     * intent so the caller can start it.
     */
    private static Intent answerOnSettings(String answer) {
        signIn("ana");
        backend.give("/tour/bind/check", answer);
        SettingActivity setting = start(SettingActivity.class, SettingActivity.createIntent(RuntimeEnvironment.getApplication(), false, false));
        sent("/tour/bind/check");
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = nextStarted(setting)) != null);
        assertEquals(LoginActivity.class.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    @Test
    public void expiredTokenTakesThePersonBackToSignInWithoutTheUser() {
        Intent login = answerOnSettings("{\"code\":\"F_AUTH\",\"message\":\"Please sign in again\"}");
        start(LoginActivity.class, login);
        assertNull(new UserRepo().load());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please sign in again"));
    }

    @Test
    public void bannedAccountIsSignedOutWithTheBanMessage() {
        Intent login = answerOnSettings("{\"code\":\"F_BAN\",\"message\":\"Banned\",\"data\":{\"time\":1765843200000}}");
        start(LoginActivity.class, login);
        assertNull(new UserRepo().load());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Banned"));
    }
}
