/*
 * Static logging helpers gated by one class-wide enabled flag. Every method returns at once when
 * enabled is false or the tag is empty. Each two-argument overload forwards to its three-argument
 * form with a null throwable. logError passes its message on to android.util.Log through Log.e.
 */
package com.tt.tomato.faceunity.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {
    private static boolean enabled;

    public static void logVerbose(String tag, String msg) {
        logVerbose(tag, msg, null);
    }

    public static void logVerbose(String tag, String msg, Throwable throwable) {
        if (!enabled || TextUtils.isEmpty(tag)) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
        }
    }

    public static void logInfo(String tag, String msg, Throwable throwable) {
        if (!enabled || TextUtils.isEmpty(tag)) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
        }
    }

    public static void logDebug(String tag, String msg) {
        logDebug(tag, msg, null);
    }

    public static void logDebug(String tag, String msg, Throwable throwable) {
        if (!enabled || TextUtils.isEmpty(tag)) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
        }
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        // Unlike the other levels, an empty message also stops the call, so Log.e never gets a
        // null or empty message.
        if (!enabled || TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
            return;
        }
        // throwable is null when this is reached through the two-argument overload.
        Log.e(tag, msg, throwable);
    }

    public static void logWarn(String tag, String msg) {
        logWarn(tag, msg, null);
    }

    public static void logWarn(String tag, String msg, Throwable throwable) {
        if (!enabled || TextUtils.isEmpty(tag)) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
        }
    }

    public static void logError(String tag, String msg) {
        logError(tag, msg, null);
    }

    public static void logInfo(String tag, String msg) {
        logInfo(tag, msg, null);
    }

}
