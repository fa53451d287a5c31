/*
 * Sends a guest touch request off the main thread and hands its response to an optional callback
 * on the main thread. LiveGuestTouchCallBlock makes the blocking request, and
 * LiveGuestTouchResultBlock delivers the result.
 */
package com.tt.tomato.ui.live.service

import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.param.LiveParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 调用 GuestLiveService.touch，并在主线程通过回调返回结果。
 */
internal class LiveGuestTouchBlock(
    private val guestId: Long,
    private val model: LiveFloatingViewModel,
    private val callback: ((BaseResponse<*>?) -> Unit)?
) {
    suspend operator fun invoke() {
        val resp = withContext(Dispatchers.IO) {
            LiveGuestTouchCallBlock(
                model = model,
                param = LiveParam(guestId)
            ).invoke()
        }
        // The switch to Dispatchers.Main happens only after the IO step returns, so the callback
        // gets the final response, or null, on the UI thread.
        withContext(Dispatchers.Main) {
            LiveGuestTouchResultBlock(callback, resp).invoke()
        }
    }
}
