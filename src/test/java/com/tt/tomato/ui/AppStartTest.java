/*
 * Starts the app the way the launcher does, from the package's launch intent, and checks both
 * outcomes. With no stored user, the launch activity opens login and finishes. With a signed-in
 * user it is the main screen, which asks the backend for the hot catalog, shows its items and
 * keeps the config the start-up task loaded.
 */
package com.tt.tomato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tt.tomato.appstartup.preload.StartPreload;
import com.tt.tomato.ui.login.activity.LoginActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import host.AppTest;

// The app keeps its user in statics that outlive a test: the new user's test runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppStartTest extends AppTest {

    /**
     * Resolves the launch activity from the package manager instead of naming it, so the test
     * follows the launcher entry, then runs it through setup and lets queued work finish.
     */
    private static Activity launch() throws ClassNotFoundException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        settle();
        return activity;
    }

    @Test
    public void aNewUserIsSentToLogin() throws Exception {
        Activity main = launch();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void bSignedInUserSeesTheHomeListFromTheBackend() throws Exception {
        signIn("ana");
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("Evening songs"));
        assertTrue(sent("/main/list/catalog/v2").contains("\"key\":\"hot\""));
        // the config task kept what the backend served
        assertTrue(StartPreload.Companion.getInstance().getAppConfs().showGoogle());
    }
}
