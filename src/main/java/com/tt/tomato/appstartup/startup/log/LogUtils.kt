package com.tt.tomato.appstartup.startup.log

import android.util.Log

/**
 * Log output of the startup projects; messages below the level set by a project are dropped.
 */
object LogUtils {

    enum class LogLevel { DEBUG, INFO, ERROR, NONE }

    @JvmStatic
    var level = LogLevel.DEBUG

    @JvmStatic
    fun log(tag: String, msg: String) {
        if (level <= LogLevel.INFO) Log.i(tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (level <= LogLevel.DEBUG) Log.d(tag, msg)
    }

    @JvmStatic
    fun logError(tag: String, msg: String) {
        if (level <= LogLevel.ERROR) Log.e(tag, msg)
    }
}
