/*
 * Takes a guest off a seat. It runs the standup request on Dispatchers.IO, then reports the
 * response to the optional callback on Dispatchers.Main.
 */
package com.tt.tomato.ui.live.service

import com.tt.tomato.data.http.param.SeatOpParam
import com.tt.tomato.data.http.response.BaseResponse
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 下麦：调用 AudioRoomService.callStandup 并在主线程通过回调返回。
 *
 * @param guestId 用户 id
 * @param seat 目标位
 * @param callback 下麦结果
 */
internal class RoomAudioStandupBlock(
    private val guestId: Long,
    private val seat: Int,
    private val model: LiveFloatingViewModel,
    private val callback: ((BaseResponse<*>?) -> Unit)?
) {
    suspend operator fun invoke() {
        val resp = withContext(Dispatchers.IO) {
            // SeatOpParam carries guestId, seat and a UUID string generated on each invoke, so
            // calling invoke twice sends two different values.
            RoomAudioStandupCallBlock(
                model = model,
                param = SeatOpParam(
                    guestId,
                    seat,
                    UUID.randomUUID().toString()
                )
            ).invoke()
        }
        // Runs only after the IO step completes, so even a null resp still reaches the callback on
        // the main thread.
        withContext(Dispatchers.Main) {
            RoomAudioStandupResultBlock(callback, resp).invoke()
        }
    }
}
