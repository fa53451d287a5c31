/*
 * Delivers a WebView JavaScript result to a waiting coroutine, logging the value and resuming the
 * continuation only if it is still active.
 */
package com.tt.tomato.ui.live.ludo_chess

import android.webkit.ValueCallback
import com.tt.im.util.LogUtils
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class SurrenderResultCallback(private val continuation: CancellableContinuation<String?>) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        resumeWithResult(value)
    }

    fun resumeWithResult(value: String?) {
        LogUtils.logDebug("LudoChessGameView", "tryExitGame 投降执行结果: $value")
        // Skips the resume once the coroutine was cancelled, for example by the caller's timeout.
        if (continuation.isActive) {
            continuation.resume(value)
        }
    }
}
