/*
 * Sends a seat-operation request for a room on the IO dispatcher and passes the possibly null
 * response to an optional callback on the main thread.
 */
package com.tt.tomato.ui.live.service

import com.tt.tomato.data.http.param.SeatOpParam
import com.tt.tomato.data.http.response.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveFloatingViewModel.runRoomVideoGuestTouch(
    roomId: Long,
    enable: Boolean,
    onResult: ((BaseResponse<*>?) -> Unit)?
) {
    val param = SeatOpParam(roomId, 0, "seqno_touch", enable)
    val response = withContext(Dispatchers.IO) { videoGuestTouchResponse(this@runRoomVideoGuestTouch, param) }
    // When onResult is null the request still runs and its response is dropped.
    withContext(Dispatchers.Main) {
        onResult?.invoke(response)
    }
}
