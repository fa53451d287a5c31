/*
 * Runs the blocking room standup call through LiveFloatingViewModel.runSafelyOn with the model on
 * the calling thread, so callers move it to IO, and returns the body typed as a SeatFull list.
 */
package com.tt.tomato.ui.live.service

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.SeatOpParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.RoomService
import com.tt.tomato.data.model.SeatFull

internal fun videoGuestStandupResponse(
    model: LiveFloatingViewModel,
    param: SeatOpParam
): BaseResponse<List<SeatFull>>? = LiveFloatingViewModel.runSafelyOn(model) {
    callRoomStandup(param)
}

/**
 * The cast is unchecked, so list element types are not verified here.
 */
@Suppress("UNCHECKED_CAST")
private fun callRoomStandup(param: SeatOpParam): BaseResponse<List<SeatFull>>? =
    PlainServiceFactory.create(RoomService::class.java)
        .callStandup(BaseParam(param))
        .execute()
        .body() as BaseResponse<List<SeatFull>>?
