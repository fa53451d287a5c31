/*
 * Downloads an APK through the system DownloadManager, reports its progress to registered
 * listeners and then launches the package installer for the finished file. A call to download
 * registers the listener, removes any earlier file with the same name, enqueues the request and
 * starts a Timer that polls the download's status every second. Each poll reads the status row for
 * downloadId and posts a listener callback to the main thread. Success or failure stops the timer
 * and empties the listener list, and success also opens the installer. download and each poll lock
 * the same monitor, the object itself, so the shared fields change under one lock.
 */
package com.tt.tomato.loader

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.tt.tomato.MainApplication
import com.tt.tomato.R
import com.tt.tomato.data.model.manager.ActivityManager
import com.tt.tomato.util.AndroidQAdaptUtil
import com.tt.tomato.util.FileProvider7
import com.tt.tomato.util.LogUtil
import com.tt.tomato.util.ToastUtil
import java.io.File
import java.util.Timer
import java.util.TimerTask
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object ApkDownloadManager {
    /**
     * Callbacks are always posted through mainHandler, so they run on the main thread. onSuccess
     * and onFailed come at most once per download, because the listener list is emptied right
     * after either one.
     */
    interface OnApkDownloadListener {
        fun onSuccess()
        fun onProgress(value: Int)
        fun onFailed()
        fun onPending()
        fun onDownloading()
    }

    private var downloadManager: DownloadManager? = null
    init {
        val downloadService = MainApplication.getInstance()
            .getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager = downloadService
    }

    private var currentUrl: String? = null
    /**
     * Stays 0 if enqueue could not run; isDownloadQueued and checkStatus then query id 0.
     */
    private var downloadId: Long = 0L
    private var timer: Timer? = null
    private var progressTask: TimerTask? = null
    private var apkUri: Uri? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One Query is reused, and setFilterById replaces its filter before every lookup.
     */
    private val query = DownloadManager.Query()
    /**
     * Last path segment of the current URL, used as the notification title, the file name in
     * public Downloads and the key for deletion and install lookups.
     */
    private var fileName: String = ""

    /**
     * Shares its lock with the polling task's synchronized block, so a new download cannot
     * interleave with a status check.
     */
    @Synchronized
    fun download(downloadUrl: String?, listener: OnApkDownloadListener?) {
        if (downloadUrl.isNullOrEmpty() || listener == null) {
            LogUtil.logError("ApkDownloader", "Url or listener is null.")
            return
        }

        val httpUrl = downloadUrl.toHttpUrlOrNull()
        if (httpUrl == null || httpUrl.pathSegments.isEmpty()) {
            LogUtil.logError("ApkDownloader", "Invalid url")
            mainHandler.post { listener.onFailed() }
            return
        }

        // A listener passed several times is stored once, so it gets each event only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }

        // A repeat call for the active URL only adds the listener. The download is not restarted
        // while DownloadManager still has a row for the current id.
        if (downloadUrl == currentUrl && isDownloadQueued()) {
            LogUtil.logError("ApkDownloader", "$downloadUrl exists.")
            return
        }

        downloadId = 0L
        currentUrl = downloadUrl

        fileName = httpUrl.pathSegments.last()
        // Removes an earlier file with the same name first, so the name-based lookup in installApk
        // finds the new download.
        deleteOldApk()
        val request = DownloadManager.Request(Uri.parse(downloadUrl))
        request.apply {
            setTitle(fileName)
            setMimeType("application/vnd.android.package-archive")
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        }
        downloadId = downloadManager?.enqueue(request) ?: 0L
        // Stops polling for any previous download before the new task replaces it.
        progressTask?.cancel()
        timer?.cancel()
        timer = Timer()
        // Poll the download status once a second.
        val task = object : TimerTask() {
            override fun run() {
                synchronized(ApkDownloadManager) {
                    // The identity check ignores a task that was replaced or cleared by
                    // cancelTimers while it waited for the lock.
                    if (progressTask === this) checkStatus()
                }
            }
        }
        progressTask = task
        // Delay 0 and period 1000 give a first poll at once and then one poll per second.
        timer?.schedule(task, 0, 1000)
    }

    @SuppressLint("Range")
    private fun checkStatus() {
        val cursor = downloadManager?.query(query.setFilterById(downloadId))
        // A missing row, for example after the download was removed, is treated like a failure.
        if (cursor == null || !cursor.moveToFirst()) {
            cursor?.close()
            mainHandler.post {
                notifyFailed()
            }
            cancelTimers()
            return
        }
        when (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
            DownloadManager.STATUS_FAILED -> {
                LogUtil.logError("ApkDownloader", "Download failed")
                mainHandler.post {
                    notifyFailed()
                }
                cancelTimers()
            }

            // A paused download is reported through onDownloading, not as a separate paused state.
            DownloadManager.STATUS_PAUSED -> {
                mainHandler.post {
                    notifyDownloading()
                }
            }

            DownloadManager.STATUS_PENDING -> {
                mainHandler.post {
                    notifyPending()
                }
            }

            DownloadManager.STATUS_RUNNING -> {
                val totalBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                val downloadedBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                // When the total size is not known yet, no progress is sent. Example: 2,500,000 of
                // 10,000,000 bytes gives (0.25 × 100) = 25.
                if (totalBytes > 0) {
                    val progress = (downloadedBytes.toFloat() / totalBytes * 100).toInt()
                    mainHandler.post {
                        notifyProgress(progress)
                    }
                }
            }

            DownloadManager.STATUS_SUCCESSFUL -> {
                LogUtil.logWarning("ApkDownloader", "Download successful")
                mainHandler.post {
                    notifySuccess()
                }
                cancelTimers()
                // Runs on the timer thread under the lock, while onSuccess is still queued on the
                // main thread.
                installApk()
            }
        }
        cursor.close()
    }

    /**
     * Starts the activity from the application context, which is why installApk sets
     * FLAG_ACTIVITY_NEW_TASK. Any exception is only printed.
     */
    private fun startActivitySafely(intent: Intent) {
        try {
            MainApplication.getInstance().startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun installApk() {
        // From Android Q the file is found through MediaStore by its display name. Earlier
        // versions build a FileProvider URI from the path in public Downloads.
        if (AndroidQAdaptUtil.isAndroidQOrLater()) {
            apkUri = AndroidQAdaptUtil.getMediaIdUri(
                MainApplication.getInstance(),
                MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                MediaStore.Downloads.DISPLAY_NAME + "= ?",
                arrayOf(fileName)
            )
        } else {
            val apk =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + fileName
            val apkFile = File(apk)
            apkUri = FileProvider7.getUriForFile(MainApplication.getInstance(), apkFile)
        }

        val installIntent = Intent(Intent.ACTION_VIEW)
        installIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive")

        when {
            // From Android R the intent is sent straight away. The installer itself handles the
            // permission to install unknown apps.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivitySafely(installIntent)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                // On Android O through Q the REQUEST_INSTALL_PACKAGES permission is requested from
                // the top activity when missing. The installer starts only if it is granted, and a
                // denial shows only a toast.
                if (!MainApplication.getInstance().packageManager.canRequestPackageInstalls()) {
                    XXPermissions.with(ActivityManager.getInstance().top)
                        .permission("android.permission.REQUEST_INSTALL_PACKAGES")
                        .request(object : OnPermissionCallback {
                            override fun onGranted(
                                permissions: MutableList<String>,
                                all: Boolean
                            ) {
                                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                startActivitySafely(installIntent)
                            }

                            override fun onDenied(
                                permissions: MutableList<String>,
                                never: Boolean
                            ) {
                                ToastUtil.showShortToast(
                                    MainApplication.getInstance(),
                                    R.string.not_permission
                                )
                            }
                        })
                } else {
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivitySafely(installIntent)
                }
            }

            else -> {
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivitySafely(installIntent)
            }
        }
    }

    /**
     * Uses the same lookup as installApk, so it deletes only an entry whose display name equals
     * fileName.
     */
    private fun deleteOldApk() {
        if (AndroidQAdaptUtil.isAndroidQOrLater()) {
            val uri = AndroidQAdaptUtil.getMediaIdUri(
                MainApplication.getInstance(),
                MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                MediaStore.Downloads.DISPLAY_NAME + "= ?",
                arrayOf(fileName)
            )
            if (uri != null) {
                MainApplication.getInstance().contentResolver.delete(uri, null, null)
            }
        } else {
            val apkFilePath =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + fileName
            val apkFile = File(apkFilePath)
            if (apkFile.exists()) {
                apkFile.delete()
            }
        }
    }

    /**
     * Clearing after a final event means the next download starts with only the listeners passed
     * to it.
     */
    private fun notifySuccess() {
        listeners.forEach { it.onSuccess() }
        listeners.clear()
    }

    private fun notifyProgress(value: Int) {
        listeners.forEach { it.onProgress(value) }
    }

    private fun notifyPending() {
        listeners.forEach { it.onPending() }
    }

    private fun notifyFailed() {
        listeners.forEach { it.onFailed() }
        listeners.clear()
    }

    private fun notifyDownloading() {
        listeners.forEach { it.onDownloading() }
    }

    /**
     * 取消定时器，释放资源。
     */
    private fun cancelTimers() {
        progressTask?.cancel()
        timer?.cancel()
        // Clearing currentUrl lets a later call with the same URL start a new download rather than
        // being skipped.
        currentUrl = null
        progressTask = null
        timer = null
    }
    /**
     * True while DownloadManager still has any row for downloadId, whatever its status.
     */
    private fun isDownloadQueued(): Boolean {
        val cursor = downloadManager?.query(query.setFilterById(downloadId))
        val queued = cursor != null && cursor.moveToFirst()
        cursor?.close()
        return queued
    }
    /**
     * Declared after the init block, but it is used only inside methods, which run after the
     * object is fully initialized.
     */
    private val listeners: MutableList<OnApkDownloadListener> = mutableListOf()
}
