/*
 * Hands the response to the callback, doing nothing if it is null.
 */
package com.tt.tomato.ui.live.service

import com.tt.tomato.data.http.response.BaseResponse

internal fun notifyVideoGuestStandup(
    callback: ((BaseResponse<*>?) -> Unit)?,
    response: BaseResponse<*>?,
) {
    callback?.invoke(response)
}
