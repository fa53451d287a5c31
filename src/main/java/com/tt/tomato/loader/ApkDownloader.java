/*
 * Polls a DownloadManager download on a Timer thread, reports its status to registered listeners
 * on the main thread, and on success opens the system installer for the downloaded APK. The single
 * instance is created lazily through the holder class and owns the query, timer and main-thread
 * handler built in the private constructor. Each run reads the row for downloadId: paused, pending
 * and running states only notify, while success or failure cancels both the task and the timer,
 * clears the listener list and ends polling. The way the installer gets the APK depends on the
 * Android version, with a media-store lookup from Q on and a FileProvider URI before that.
 */
package com.tt.tomato.loader;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.tt.tomato.MainApplication;
import com.tt.tomato.R;
import com.tt.tomato.data.model.manager.ActivityManager;
import com.tt.tomato.util.AndroidQAdaptUtil;
import com.tt.tomato.util.FileProvider7;
import com.tt.tomato.util.LogUtil;
import com.tt.tomato.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Deprecated
public class ApkDownloader extends TimerTask {
    private DownloadManager downloadManager;

    private DownloadManager.Query query;


    private Timer timer;

    private Handler mainHandler;

    private String apkFileName;

    private long downloadId;

    private String downloadPath;

    private List<OnApkDownloadListener> listeners = new ArrayList<>();

    private Uri apkUri;

    /**
     * The JVM initialises this holder only on first access, so the single instance is created
     * lazily and exactly once.
     */
    private static class SingletonFactory {
        private static final ApkDownloader instance = new ApkDownloader();
    }

    /**
     * Callbacks are posted to the main looper, so implementations run on the UI thread.
     */
    public  interface  OnApkDownloadListener {
        void onPaused();
        void onPending();
        void onProgress(int percent);
        void onSuccess();
        void onFailed();
    }

    private void installApk() {

        // From Q on, the APK is found in the Downloads media collection by its display name;
        // earlier versions build a FileProvider URI for the same name in the public Downloads
        // folder.
        if (AndroidQAdaptUtil.isAndroidQOrLater()) {
            apkUri = AndroidQAdaptUtil.getMediaIdUri(MainApplication.getInstance(), MediaStore.Downloads.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DISPLAY_NAME + "= ?",
                    new String[]{apkFileName});
        } else {
            File apkFiles = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + apkFileName);
            apkUri = FileProvider7.getUriForFile(MainApplication.getInstance(), apkFiles);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This flag is required because the intent is started from the application context, not
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // From R on, the install permission check is skipped and the installer starts at once;
        // from O, REQUEST_INSTALL_PACKAGES is requested from the top activity when missing, and a
        // denial only shows a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //Android 11
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startInstaller(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!MainApplication.getInstance().getPackageManager().canRequestPackageInstalls()) {
                //判断是否需要获取应用安装权限
                XXPermissions.with(ActivityManager.getInstance().getTop()).permission("android.permission.REQUEST_INSTALL_PACKAGES").request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The read grant lets the installer open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startInstaller(intent);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastUtil.showShortToast(MainApplication.getInstance(), R.string.not_permission);
                    }
                });
            } else {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startInstaller(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startInstaller(intent);
        }
    }

    private void notifyProgress(int percent) {
        for (OnApkDownloadListener listener : listeners) {
            if (listener != null) {
                listener.onProgress(percent);
            }
        }
    }

    private void startInstaller(Intent intent) {
        // A failure to start the installer, such as no matching activity, is printed and
        // swallowed.
        try {
            MainApplication.getInstance().startActivity(intent);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyPaused() {
        for (OnApkDownloadListener listener : listeners) {
            if (listener != null) {
                listener.onPaused();
            }
        }
    }

    private void notifyPending() {
        for (OnApkDownloadListener listener : listeners) {
            if (listener != null) {
                listener.onPending();
            }
        }
    }

    private void notifySuccess() {
        for (OnApkDownloadListener listener : listeners) {
            if (listener != null) {
                listener.onSuccess();
            }
        }
        // The list is emptied after a terminal callback, so listeners must register again for a
        // later download.
        listeners.clear();
    }

    private void notifyFailed() {
        for (OnApkDownloadListener listener : listeners) {
            if (listener != null) {
                listener.onFailed();
            }
        }
        listeners.clear();
    }



    @Override
    public void run() {
        // The shared query object is filtered again by downloadId on every tick.
        final Cursor cursor = downloadManager.query(query.setFilterById(downloadId));
        if (cursor == null) {
            return;
        }
        // With no row for the id, nothing is notified and the cursor is just closed.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    LogUtil.logWarning("ApkDownloader", "Download paused");
                    mainHandler.post(this::notifyPaused);
                    break;
                case DownloadManager.STATUS_PENDING:
                    LogUtil.logWarning("ApkDownloader", "Download pending");
                    mainHandler.post(this::notifyPending);
                    break;
                case DownloadManager.STATUS_RUNNING:
                    LogUtil.logWarning("ApkDownloader", "Downloading");
                    int totalBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int downloadedBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    // Example: 2,500,000 of 10,000,000 bytes gives 25. While DownloadManager still
                    // reports a total of -1, the result is negative.
                    int downloadPercent = (int) ((downloadedBytes / (float) totalBytes) * 100);
                    // Status callbacks are posted to the main handler rather than called on the
                    // timer thread.
                    mainHandler.post(() -> notifyProgress(downloadPercent));
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    LogUtil.logWarning("ApkDownloader", "Download sucessfully");
                    downloadPath = null;
                    // Cancelling both the task and the timer stops polling; a cancelled TimerTask
                    // or Timer cannot be scheduled again.
                    ApkDownloader.this.cancel();
                    timer.cancel();
                    mainHandler.post(this::notifySuccess);
                    // installApk runs right here on the timer thread, while notifySuccess is only
                    // posted, so the installer may start before listeners hear of success.
                    installApk();
                    break;
                case DownloadManager.STATUS_FAILED:
                    LogUtil.logError("ApkDownloader", "Download failed");
                    downloadPath = null;
                    ApkDownloader.this.cancel();
                    timer.cancel();
                    mainHandler.post(this::notifyFailed);
                    break;
            }
        }
        cursor.close();
    }

    /**
     * The download service comes from the application context, so the instance does not hold an
     * activity.
     */
    private ApkDownloader() {
        downloadManager = (DownloadManager) MainApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        query = new DownloadManager.Query();
        timer = new Timer();
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
