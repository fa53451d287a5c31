/*
 * Makes a blocking touch call to AudioRoomService on the calling thread, wrapped in
 * LiveFloatingViewModel.runSafelyOn with the given model, and returns the body cast to
 * BaseResponse.
 */
package com.tt.tomato.ui.live.service

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.SeatOpParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.AudioRoomService

internal fun audioGuestTouchResponse(
    model: LiveFloatingViewModel,
    param: SeatOpParam
): BaseResponse<*>? = LiveFloatingViewModel.runSafelyOn(model) {
    touchAudioRoom(param)
}

/**
 * Creates a new service instance on every call.
 */
private fun touchAudioRoom(param: SeatOpParam): BaseResponse<*>? =
    PlainServiceFactory.create(AudioRoomService::class.java)
        .touch(BaseParam(param))
        .execute()
        .body() as BaseResponse<*>?
