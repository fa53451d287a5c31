/*
 * Builds a standup request for one seat, runs it on the IO dispatcher, then hands the response to
 * notifyVideoGuestStandup on Main.
 */
package com.tt.tomato.ui.live.service

import com.tt.tomato.data.http.param.SeatOpParam
import com.tt.tomato.data.http.response.BaseResponse
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun videoGuestStandup(
    seqId: Long,
    seat: Int,
    triggerBySelf: Boolean,
    model: LiveFloatingViewModel,
    callback: ((BaseResponse<*>?) -> Unit)?,
) {
    // Each call sends its own freshly generated random UUID string alongside the seat and
    // triggerBySelf.
    val param = SeatOpParam(
        seqId,
        seat,
        UUID.randomUUID().toString(),
        triggerBySelf
    )
    val response = withContext(Dispatchers.IO) {
        videoGuestStandupResponse(model, param)
    }
    withContext(Dispatchers.Main) {
        notifyVideoGuestStandup(callback, response)
    }
}
