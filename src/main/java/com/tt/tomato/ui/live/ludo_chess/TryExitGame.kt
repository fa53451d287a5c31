/*
 * Asks the game page to surrender through JavaScript and waits up to two seconds for its reply. It
 * then calls the exit callback whether the page answered or not.
 */
package com.tt.tomato.ui.live.ludo_chess

import com.tt.im.util.LogUtils
import com.tt.tomato.ui.widget.FixedWebView
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 投降、退出游戏
 */
internal suspend fun tryExitGame(wv: FixedWebView, callback: LudoChessGameView.ExitLudoCallback) {
    val surrender = callback
    val timeout = withTimeoutOrNull(2_000) {
        suspendCancellableCoroutine<String?> { continuation ->
            wv.evaluateJavascript(
                "javascript:surrenderGame_Tomato()",
                SurrenderResultCallback(continuation)
            )
        }
    }
    // A null result comes either from the 2000 ms timeout cancelling the wait or from the script
    // reply itself being null.
    if (timeout == null) LogUtils.logInfo("LudoChessGameView", "tryExitGame evaluateJavascript 超时未响应")
    surrender.onExit()
}
