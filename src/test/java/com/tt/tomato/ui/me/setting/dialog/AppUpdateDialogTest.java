/*
 * Robolectric tests of the version check on the settings screen. checkVersion stubs /version with
 * the given answer, taps the version row, confirms the request was sent and settles. Each test
 * then looks for the AppUpdateDialog under the tag "versionDialog". A forced update shows the tips
 * and version with no cancel button and cannot be dismissed; an optional update can be cancelled;
 * no update shows a toast and no dialog.
 */
package com.tt.tomato.ui.me.setting.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tt.tomato.R;
import com.tt.tomato.ui.me.setting.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class AppUpdateDialogTest extends AppTest {

    private static SettingActivity checkVersion(String answer) {
        signIn("ana");
        backend.give("/tour/bind/check", "{\"code\":\"S_OK\"}");
        backend.give("/version", answer);
        SettingActivity setting = start(SettingActivity.class, SettingActivity.createIntent(RuntimeEnvironment.getApplication(), false, false));
        setting.findViewById(R.id.version_ll).performClick();
        // sent is called before settle, which checks that the tap actually issued the version
        // request.
        sent("/version");
        settle();
        return setting;
    }

    @Test
    public void forcedNewVersionShowsTheUpdateThatCannotBeSkipped() {
        // The build number 1204 is expected to appear on screen as "12.0.4".
        SettingActivity setting = checkVersion("{\"code\":\"S_OK\",\"data\":{\"update\":true,\"force\":true,\"newestBuild\":1204,\"updateTips\":\"Faster rooms\",\"downloadUrl\":\"\"}}");
        AppUpdateDialog dialog = (AppUpdateDialog) setting.getSupportFragmentManager().findFragmentByTag("versionDialog");
        List<String> shown = texts(dialog.requireView());
        assertTrue(shown.toString(), shown.contains("Faster rooms"));
        // The version is checked on the joined text, since it may sit inside a longer label.
        assertTrue(shown.toString(), shown.toString().contains("12.0.4"));
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.btn_cancel).getVisibility());
        // With isCancelable false, back presses and outside taps do not close the forced dialog.
        assertFalse(dialog.isCancelable());
    }

    @Test
    public void optionalUpdateCanBeSkipped() {
        SettingActivity setting = checkVersion("{\"code\":\"S_OK\",\"data\":{\"update\":true,\"force\":false,\"newestBuild\":99,\"updateTips\":\"Small fixes\"}}");
        AppUpdateDialog dialog = (AppUpdateDialog) setting.getSupportFragmentManager().findFragmentByTag("versionDialog");
        View cancel = dialog.requireView().findViewById(R.id.btn_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        settle();
        // isAdded being false proves that cancel removed the fragment, not only hid it.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void noNewVersionSaysSoAndShowsNoDialog() {
        SettingActivity setting = checkVersion("{\"code\":\"S_OK\",\"data\":{\"update\":false,\"newestBuild\":380}}");
        // The toast text is compared with the string resource, so it follows the test's locale.
        assertEquals(setting.getString(R.string.latest_version), ShadowToast.getTextOfLatestToast());
        assertEquals(null, setting.getSupportFragmentManager().findFragmentByTag("versionDialog"));
    }
}
