/*
 * Delivers the standup response to the callback, widening its list-typed body to BaseResponse<*>;
 * if the callback is null, nothing happens.
 */
package com.tt.tomato.ui.live.service

import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.model.SeatFull

internal class RoomAudioStandupResultBlock(
    private val callback: ((BaseResponse<*>?) -> Unit)?,
    private val response: BaseResponse<List<SeatFull>>?
) {
    operator fun invoke() {
        callback?.invoke(response)
    }
}
