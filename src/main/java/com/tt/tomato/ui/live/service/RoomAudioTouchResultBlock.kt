/*
 * Hands a touch response, null or not, to the callback if one is set, on whichever thread calls
 * invoke.
 */
package com.tt.tomato.ui.live.service

import com.tt.tomato.data.http.response.BaseResponse

internal class RoomAudioTouchResultBlock(
    private val callback: ((BaseResponse<*>?) -> Unit)?,
    private val response: BaseResponse<*>?
) {
    operator fun invoke() {
        callback?.invoke(response)
    }
}
