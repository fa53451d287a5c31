/*
 * Sends a blocking touch request to RoomService through LiveFloatingViewModel.runSafelyOn with the
 * model and returns the body as BaseResponse, with a null body passed through as null.
 */
package com.tt.tomato.ui.live.service

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.SeatOpParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.RoomService

internal fun videoGuestTouchResponse(
    model: LiveFloatingViewModel,
    param: SeatOpParam
): BaseResponse<*>? = LiveFloatingViewModel.runSafelyOn(model) {
    touchRoom(param)
}

/**
 * Creates a new RoomService instance on every call.
 */
private fun touchRoom(param: SeatOpParam): BaseResponse<*>? =
    PlainServiceFactory.create(RoomService::class.java)
        .touch(BaseParam(param))
        .execute()
        .body() as BaseResponse<*>?
