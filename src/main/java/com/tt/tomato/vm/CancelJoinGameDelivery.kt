package com.tt.tomato.vm

import com.tt.tomato.data.http.response.BaseResponse

// Hands the response of the exit request to the caller's callback.
@Suppress("UNCHECKED_CAST")
internal fun ((BaseResponse<Any>) -> Unit).cancelJoinGameDelivery(v: BaseResponse<*>) {
    // The cast is unchecked, so a mismatched payload type fails only when read.
    invoke(v as BaseResponse<Any>)
}
