package com.en.download.util

import android.util.Log

/**
 * Logging of the download module.
 */
object LogUtil {

    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
