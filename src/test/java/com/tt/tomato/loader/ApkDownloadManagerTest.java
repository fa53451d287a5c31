/*
 * Checks the update flow started from settings, where the version check offers build 390. A tap on
 * update either sends the person to the store or, after the install-unknown-apps grant, hands the
 * package download to the system DownloadManager. The test plays the download service's part: it
 * fetches the file from the test backend, writes it to the requested destination and marks the
 * request finished. It then expects the installer to open on the shared Downloads entry. The
 * failure cases expect an error text while the dialog stays shown.
 */
package com.tt.tomato.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.tt.tomato.R;
import com.tt.tomato.ui.me.setting.activity.SettingActivity;
import com.tt.tomato.ui.me.setting.dialog.AppUpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import host.AppTest;

@Config(qualifiers = "w360dp-h640dp")
public class ApkDownloadManagerTest extends AppTest {

    private static final String APK = "/download/tomato-390.apk";

    /** Settings' version check on a channel {@code channel}, then a tap on update; gives the dialog. */
    private static AppUpdateDialog update(String channel, SettingActivity[] setting) {
        return update(channel, backend.baseUrl() + APK, setting);
    }

    /** The same, with the package at {@code downloadUrl}. */
    private static AppUpdateDialog update(String channel, String downloadUrl, SettingActivity[] setting) {
        signIn("ana");
        Application app = RuntimeEnvironment.getApplication();
        // Writes the channel into the app's manifest meta-data. In these tests "ttgg" leads to the
        // store and "ttroot" to a direct download.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("MAIN_CHANNEL", channel);
        // the device's download service, which a device has
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        Shadows.shadowOf(app.getPackageManager()).installPackage(downloads);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO);
        backend.give("/tour/bind/check", "{\"code\":\"S_OK\"}");
        // Reports an optional update to build 390 whose downloadUrl is the link the download
        // request later carries.
        backend.give("/version", "{\"code\":\"S_OK\",\"data\":{\"update\":true,\"force\":false,\"newestBuild\":390,"
                + "\"updateTips\":\"Faster rooms\",\"downloadUrl\":\"" + downloadUrl + "\"}}");
        setting[0] = start(SettingActivity.class, SettingActivity.createIntent(app, false, false));
        setting[0].findViewById(R.id.version_ll).performClick();
        sent("/version");
        settle();
        // The dialog is looked up by the tag settings shows it under. The settle() before it lets
        // the version answer be handled first.
        AppUpdateDialog dialog = (AppUpdateDialog) setting[0].getSupportFragmentManager().findFragmentByTag("versionDialog");
        dialog.requireView().findViewById(R.id.btn_update).performClick();
        settle();
        return dialog;
    }

    /** The device's shared Downloads, holding the one file the download service wrote. */
    public static class SharedDownloads extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor row = new MatrixCursor(new String[]{MediaStore.Downloads._ID});
            // Only a lookup whose first selection argument is the downloaded file name finds a
            // row, with _ID 7; any other query gets an empty cursor. That 7 becomes the last
            // segment of the install URI the first test expects.
            if (args != null && "tomato-390.apk".equals(args[0])) row.addRow(new Object[]{7});
            return row;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The request the app handed the system's download service. */
    private static ShadowDownloadManager.ShadowRequest enqueued() {
        ShadowDownloadManager downloads = Shadows.shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE));
        waitFor(() -> downloads.getRequestCount() == 1);
        // The request's id is not known in advance, so ids are tried from 0 upward until the one
        // request counted above is found.
        for (long id = 0; ; id++) {
            if (downloads.getRequest(id) != null) return Shadows.shadowOf(downloads.getRequest(id));
        }
    }

    @Test
    public void updateDownloadsThePackageFromTheBackendAndOpensTheInstaller() throws Exception {
        SettingActivity[] setting = new SettingActivity[1];
        backend.give(APK, "APK-390");
        AppUpdateDialog dialog = update("ttroot", setting);
        // the app first asks for the install-unknown-apps grant; the person allows it
        Intent grant = nextStarted(setting[0]);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, grant.getAction());
        Shadows.shadowOf(setting[0]).receiveResult(grant, Activity.RESULT_OK, null);

        // this host plays the device's download service: it fetches what the app asked for
        ShadowDownloadManager.ShadowRequest request = enqueued();
        assertEquals(backend.baseUrl() + APK, request.getUri().toString());
        assertEquals("application/vnd.android.package-archive", request.getMimeType());
        // The file must go to the public Download folder under its build name.
        assertTrue(request.getDestination().toString(), request.getDestination().getPath().endsWith("/Download/tomato-390.apk"));
        byte[] body;
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            body = in.readAllBytes();
        }
        assertEquals("APK-390", new String(body));
        File apk = new File(request.getDestination().getPath());
        // The parent folders are created first because Files.write does not create missing
        // directories.
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), body);
        // and adds it to the shared Downloads, as the device does
        Robolectric.setupContentProvider(SharedDownloads.class, MediaStore.AUTHORITY);
        // The request is marked successful only after the file and the provider exist, so the
        // app's completion handling can find both.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);

        // On success the dialog closes, and the next started activity is the installer: a VIEW
        // intent for the package MIME type on SharedDownloads' entry 7.
        waitFor(() -> !dialog.isAdded());
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = nextStarted(setting[0])) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/7", install[0].getData().toString());
    }

    @Test
    public void failedDownloadSaysSoAndKeepsTheDialog() {
        SettingActivity[] setting = new SettingActivity[1];
        AppUpdateDialog dialog = update("ttroot", setting);
        // Answers the grant screen with RESULT_OK straight away.
        Shadows.shadowOf(setting[0]).receiveResult(nextStarted(setting[0]), Activity.RESULT_OK, null);
        // Here the request fails instead of being served, so no file or provider is set up.
        enqueued().setStatus(DownloadManager.STATUS_FAILED);
        waitFor(() -> texts(dialog.requireView()).contains(dialog.getString(R.string.download_apk_failed)));
        assertTrue(dialog.isAdded());
    }

    @Test
    public void aPackageLinkThatIsNoWebAddressSaysTheDownloadFailed() {
        SettingActivity[] setting = new SettingActivity[1];
        // A link with no scheme or host: the failure text must appear without the test marking any
        // download request.
        AppUpdateDialog dialog = update("ttroot", "tomato-390.apk", setting);
        Shadows.shadowOf(setting[0]).receiveResult(nextStarted(setting[0]), Activity.RESULT_OK, null);
        waitFor(() -> texts(dialog.requireView()).contains(dialog.getString(R.string.download_apk_failed)));
        assertTrue(dialog.isAdded());
    }

    @Test
    public void playChannelUpdatesThroughTheStore() {
        SettingActivity[] setting = new SettingActivity[1];
        AppUpdateDialog dialog = update("ttgg", setting);
        // On the store channel no grant screen comes first. The first started activity is the
        // market link for this package, and the dialog is dismissed.
        Intent store = nextStarted(setting[0]);
        assertEquals("market://details?id=" + setting[0].getPackageName(), store.getDataString());
        assertFalse(dialog.isAdded());
    }
}
