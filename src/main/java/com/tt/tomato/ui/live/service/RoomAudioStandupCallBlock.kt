/*
 * Executes the standup request synchronously and returns the body typed as a list of SeatFull, or
 * null when no body is produced.
 */
package com.tt.tomato.ui.live.service

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.SeatOpParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.AudioRoomService
import com.tt.tomato.data.model.SeatFull

internal class RoomAudioStandupCallBlock(
    private val model: LiveFloatingViewModel,
    private val param: SeatOpParam
) {
    operator fun invoke(): BaseResponse<List<SeatFull>>? {
        // Goes through runSafelyOn with model. The caller, RoomAudioStandupBlock, is the one that
        // supplies the IO dispatcher.
        return LiveFloatingViewModel.runSafelyOn(model) {
            fetchStandup(param)
        }
    }

    private fun fetchStandup(param: SeatOpParam): BaseResponse<List<SeatFull>>? {
        // execute() blocks the current thread until the response arrives.
        val service = PlainServiceFactory.create(AudioRoomService::class.java)
        return service.callStandup(BaseParam(param)).execute().body()
    }
}
