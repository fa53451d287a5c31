/*
 * Builds a touch request, runs it on the IO dispatcher and delivers the possibly null response to
 * the callback on Main.
 */
package com.tt.tomato.ui.live.service

import com.tt.tomato.data.http.param.SeatOpParam
import com.tt.tomato.data.http.response.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun audioGuestTouch(
    seqId: Long,
    model: LiveFloatingViewModel,
    callback: ((BaseResponse<*>?) -> Unit)?,
) {
    val param = SeatOpParam(seqId, 0, "seqno_touch")
    val response = withContext(Dispatchers.IO) {
        audioGuestTouchResponse(model, param)
    }
    // A null callback drops the response unseen.
    withContext(Dispatchers.Main) {
        callback?.invoke(response)
    }
}
