/*
 * Static logging helpers. Each three-argument method acts only when debugEnabled is true and both
 * tag and message are non-empty. Each two-argument overload forwards to it with a null throwable.
 */
package com.tt.im.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {
	/**
	 * Starts false, and every log method checks it first, so while it stays false no call reaches
	 * android.util.Log.
	 */
	private static boolean debugEnabled = false;

	public static void logInfo(String logTag, String message, Throwable throwable){
		if (debugEnabled && !TextUtils.isEmpty(logTag) && !TextUtils.isEmpty(message)) {

		}
	}

	public static void logInfo(String logTag, String message){
		logInfo(logTag, message, null);
	}

	public static void logDebug(String logTag, String message, Throwable throwable){
		if (debugEnabled && !TextUtils.isEmpty(logTag) && !TextUtils.isEmpty(message)) {
		}
	}

	public static void logDebug(String logTag, String message){
		logDebug(logTag, message, null);
	}

	public static void logWarn(String logTag, String message, Throwable throwable){
		if (debugEnabled && !TextUtils.isEmpty(logTag) && !TextUtils.isEmpty(message)) {

		}
	}

	public static void logWarn(String logTag, String message){
		logWarn(logTag, message, null);
	}

	public static void logError(String logTag, String message, Throwable throwable){
		if (debugEnabled && !TextUtils.isEmpty(logTag) && !TextUtils.isEmpty(message)) {
			// Writes at error level with the throwable, which is null when called through the
			// two-argument overload.
			Log.e(logTag, message, throwable);
		}
	}

	public static void logError(String logTag, String message){
		logError(logTag, message, null);
	}
}
