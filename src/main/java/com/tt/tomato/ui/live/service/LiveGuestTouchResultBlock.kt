/*
 * Passes a touch response, possibly null, to the callback; if the callback is null, invoke does
 * nothing.
 */
package com.tt.tomato.ui.live.service

import com.tt.tomato.data.http.response.BaseResponse

internal class LiveGuestTouchResultBlock(
    private val callback: ((BaseResponse<*>?) -> Unit)?,
    private val response: BaseResponse<*>?
) {
    operator fun invoke() {
        callback?.invoke(response)
    }
}
