/*
 * Wraps android.util.Log behind a static debugEnabled flag that starts false. The two-argument
 * overloads pass a null Throwable to the three-argument forms, and d and i forward to the verbose
 * and info paths. Of all the methods, only logError reaches Log: it calls Log.e when debugEnabled
 * is true and both tag and message are non-empty.
 */
package com.tt.tomato.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
    /**
     * Every three-argument method checks this flag first.
     */
    private static boolean debugEnabled = false;

    public static void logVerbose(String tag, String message) {
        logVerbose(tag, message, null);
    }

    public static void logInfo(String tag, String message, Throwable th) {
        if (debugEnabled && !TextUtils.isEmpty(tag)) {
            TextUtils.isEmpty(message);
        }
    }

    public static void logWarning(String tag, String message) {
        logWarning(tag, message, null);
    }

    public static void logWarning(String tag, String message, Throwable th) {
        if (debugEnabled && !TextUtils.isEmpty(tag)) {
            TextUtils.isEmpty(message);
        }
    }

    public static void logError(String tag, String message, Throwable th) {
        if (debugEnabled && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
            Log.e(tag, message, th);
        }
    }

    public static void logInfo(String tag, String message) {
        logInfo(tag, message, null);
    }

    public static void logVerbose(String tag, String message, Throwable th) {
        if (debugEnabled && !TextUtils.isEmpty(tag)) {
            TextUtils.isEmpty(message);
        }
    }

    public static void logError(String tag, String message) {
        logError(tag, message, null);
    }

    public static void d(String tag, String message) {
        logVerbose(tag, message);
    }

    public static void i(String tag, String message) {
        logInfo(tag, message);
    }
}
