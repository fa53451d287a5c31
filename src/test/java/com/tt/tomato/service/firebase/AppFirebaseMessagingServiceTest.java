/*
 * Checks when an incoming push becomes a system notification. A push with a notification part
 * shows one while no screen of the app is open, a data-only push shows nothing, and nothing is
 * shown while the main screen is open. The service is created directly with Robolectric and handed
 * a RemoteMessage built from a Bundle.
 */
package com.tt.tomato.service.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.tt.tomato.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import host.AppTest;

public class AppFirebaseMessagingServiceTest extends AppTest {

    /**
     * Builds the message from raw Bundle keys. The gcm.n.* entries make up its notification part,
     * with title Bob and body hi Ana; without them the message carries data only.
     */
    private static RemoteMessage push(boolean withNotification) {
        Bundle data = new Bundle();
        data.putString("from", "/topics/news");
        if (withNotification) {
            data.putString("gcm.n.e", "1");
            data.putString("gcm.n.title", "Bob");
            data.putString("gcm.n.body", "hi Ana");
        }
        return new RemoteMessage(data);
    }

    private static ShadowNotificationManager notifications() {
        Context app = RuntimeEnvironment.getApplication();
        return Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void pushInTheBackgroundShowsANotificationThatOpensTheChatTab() {
        signIn("ana");
        Robolectric.buildService(AppFirebaseMessagingService.class).create().get().onMessageReceived(push(true));
        assertEquals(1, notifications().getAllNotifications().size());
        Notification shown = notifications().getAllNotifications().get(0);
        assertEquals("Bob", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("hi Ana", shown.extras.getString(Notification.EXTRA_TEXT));
        // The content intent must open MainActivity with an extra naming the chat tab; the check
        // looks for "chat" in the extras' text form.
        Intent opens = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getExtras().toString().contains("chat"));
    }

    @Test
    public void dataOnlyPushShowsNothing() {
        Robolectric.buildService(AppFirebaseMessagingService.class).create().get().onMessageReceived(push(false));
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    @Test
    public void pushWhileTheAppIsOpenShowsNothing() {
        signIn("ana");
        // setup() takes the main screen to resumed, so the app counts as open when the push
        // arrives.
        ActivityController<MainActivity> open = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            Robolectric.buildService(AppFirebaseMessagingService.class).create().get().onMessageReceived(push(true));
            assertTrue(notifications().getAllNotifications().isEmpty());
        } finally {
            // The started-activity count is static: the other cases need the app in the background.
            open.pause().stop();
        }
    }
}
