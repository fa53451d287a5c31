/*
 * Smoke test that starts each manifest activity under com.tt. with no extras and collects only
 * layout, resource and missing-class failures. Robolectric creates, starts and resumes each
 * activity after a user is signed in. Any other exception, such as one caused by a missing extra,
 * is ignored, so the test checks only that screens inflate.
 */
package com.tt.tomato;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.InflateException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import host.AppTest;

public class ManifestActivitiesTest extends AppTest {

    /** Each activity of the manifest, started bare, finds its layout, views and resources (extras it needs aside). */
    @Test
    public void everyActivityInflatesItsScreen() throws Exception {
        signIn("ana");
        List<String> faults = new ArrayList<>();
        for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Only classes under com.tt. are tried; every other entry in the manifest is skipped.
            if (!info.name.startsWith("com.tt.")) continue;
            try {
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup();
                settle();
            } catch (Throwable e) {
                // Walks the cause chain, so an inflation error wrapped in another exception still
                // counts; each activity records at most one fault.
                for (Throwable c = e; c != null; c = c.getCause()) {
                    if (c instanceof InflateException || c instanceof Resources.NotFoundException
                            || c instanceof ClassNotFoundException) {
                        faults.add(info.name + ": " + c);
                        break;
                    }
                }
            }
        }
        // Comparing with an empty list makes a failure print every faulting activity at once.
        assertEquals(new ArrayList<String>(), faults);
    }
}
