/*
 * Exercises Google sign-in from the login screen against scripted backend answers. A system
 * property names the Google account on the phone; tapGoogle queues the server answer, taps the
 * Google button and pulls the ID token out of the request body. Tests cover success into the main
 * screen, registration of a new account, an account being deleted, failures that stay on login
 * with a toast, and a phone without Play Services, where nothing is sent.
 */
package com.tt.tomato.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.tt.tomato.R;
import com.tt.tomato.data.repository.UserRepo;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.home.activity.RecommendActivity;
import com.tt.tomato.ui.login.dialog.UnRegisterDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.AppTest;
import host.ShadowGoogleApiAvailability;

@Config(qualifiers = "w360dp-h640dp")
public class GoogleLoginTest extends AppTest {

    private static final String ACCOUNT = "ana@example.com";

    /** The phone's Google account, as the credential stand-in reads it. */
    @Before
    public void googleAccountOnThePhone() {
        // Set before every test; the failure test clears it and then sets it again.
        System.setProperty("google.account", ACCOUNT);
    }

    /** Taps the login screen's Google button with the server answering {@code answer}; gives the ID token sent. */
    private static String tapGoogle(LoginActivity login, String answer) {
        backend.give("/tour/login/googleplus", answer);
        login.findViewById(R.id.login_rl_google).performClick();
        // Captures the idToken value: everything up to the next double quote.
        Matcher token = Pattern.compile("\"idToken\":\"([^\"]+)\"").matcher(sent("/tour/login/googleplus"));
        // Fails the test if the request carried no idToken.
        assertTrue(token.find());
        return token.group(1);
    }

    private static String ana() {
        try {
            // Reads the stored user JSON used as a successful login or register answer. The
            // IOException is wrapped so that tests need no throws clause.
            return new String(Files.readAllBytes(root("stubs/data/users/ana.json").toPath()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Intent waitForStarted(Activity activity) {
        Intent[] found = new Intent[1];
        // Polls nextStarted and keeps the first non-null intent in a one-slot array, because a
        // lambda cannot assign a local variable.
        waitFor(() -> (found[0] = nextStarted(activity)) != null);
        return found[0];
    }

    @Test
    public void googleSignInOpensTheMainScreen() {
        LoginActivity login = start(LoginActivity.class);
        String token = tapGoogle(login, ana());
        // The token's second dot-separated part, decoded as URL-safe Base64, must carry the
        // phone's account as its email.
        assertTrue(new String(Base64.decode(token.split("\\.")[1], Base64.URL_SAFE)).contains("\"email\":\"" + ACCOUNT + "\""));
        Intent next = waitForStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After sign-in, the stored user must have uid 2001.
        assertEquals(2001, new UserRepo().load().getUid());
        MainActivity main = start(MainActivity.class, next);
        // The main screen opens on its home fragment, tagged "main_home".
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main_home").isVisible());
    }

    @Test
    public void aNewGoogleAccountRegistersWithItsGoogleInfo() {
        backend.give("/tour/register", ana());
        LoginActivity login = start(LoginActivity.class);
        // F_NEED_REG carries a register token, a name and an avatar; the profile screen must then
        // send that token, with the avatar as head.
        tapGoogle(login, "{\"code\":\"F_NEED_REG\",\"data\":{\"registerToken\":\"reg-g\",\"name\":\"Ana\","
                + "\"avatar\":\"https://cdn.example/ana.jpg\"}}");
        FillProfileActivity fill = start(FillProfileActivity.class, waitForStarted(login));
        // Choosing female comes before next, then the screen goes on to the recommend screen.
        fill.findViewById(R.id.fill_profile_ll_female).performClick();
        settle();
        fill.findViewById(R.id.fill_profile_tv_next).performClick();
        String body = sent("/tour/register");
        assertTrue(body, body.contains("\"registerToken\":\"reg-g\"") && body.contains("\"head\":\"https://cdn.example/ana.jpg\""));
        assertEquals(RecommendActivity.class.getName(), waitForStarted(fill).getComponent().getClassName());
    }

    @Test
    public void anAccountBeingDeletedGetsTheUnregisterDialog() {
        LoginActivity login = start(LoginActivity.class);
        // F_FORBIDDEN_LOGOUT with a user id and a millisecond time: the unregister dialog must
        // show that time as the date asserted below, and no screen starts.
        tapGoogle(login, "{\"code\":\"F_FORBIDDEN_LOGOUT\",\"data\":{\"userId\":2001,\"time\":1765886400000}}");
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("UnRegisterDialog") != null);
        Fragment dialog = login.getSupportFragmentManager().findFragmentByTag("UnRegisterDialog");
        assertTrue(dialog instanceof UnRegisterDialog);
        assertTrue(texts(((UnRegisterDialog) dialog).getDialog().getWindow().getDecorView()).toString().contains("12-16-2025"));
        assertNull(nextStarted(login));
    }

    @Test
    public void noAccountOrARefusedAnswerStaysOnLoginWithAToast() {
        // With no account, the tap toasts auth_failed and sends no login request.
        System.clearProperty("google.account");
        int before = backend.requests("/tour/login/googleplus").size();
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.login_rl_google).performClick();
        waitFor(() -> login.getString(R.string.auth_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, backend.requests("/tour/login/googleplus").size());

        System.setProperty("google.account", ACCOUNT);
        // With the account back, an F_FORBIDDEN answer toasts the string resource of the same
        // name.
        tapGoogle(login, "{\"code\":\"F_FORBIDDEN\"}");
        waitFor(() -> login.getString(R.string.F_FORBIDDEN).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(login));
    }

    /** A phone without Play Services: the app's own check (GMSUtil) says so and sends nothing. */
    @Test
    public void withoutPlayServicesGoogleSaysSoAndSendsNothing() {
        // Forced to SERVICE_MISSING; the finally block resets it to SUCCESS because the static
        // field would otherwise carry into later tests.
        ShadowGoogleApiAvailability.availability = ConnectionResult.SERVICE_MISSING;
        int before = backend.requests("/tour/login/googleplus").size();
        try {
            LoginActivity login = start(LoginActivity.class);
            View google = login.findViewById(R.id.login_rl_google);
            google.performClick();
            settle();
            // The dialog must hold exactly these three texts, in this order.
            assertEquals(List.of(login.getString(R.string.gms), login.getString(R.string.unsupport_gms), login.getString(R.string.ok)),
                    texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
            assertEquals(before, backend.requests("/tour/login/googleplus").size());
        } finally {
            ShadowGoogleApiAvailability.availability = ConnectionResult.SUCCESS;
        }
    }
}
