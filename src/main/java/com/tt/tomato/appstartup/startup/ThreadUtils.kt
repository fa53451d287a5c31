package com.tt.tomato.appstartup.startup

import android.os.Handler
import android.os.Looper

object ThreadUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Runs now when called on the main thread, otherwise posts to it. */
    fun runOnUiThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    fun runOnMainThread(runnable: Runnable) = runOnUiThread(runnable)
}
