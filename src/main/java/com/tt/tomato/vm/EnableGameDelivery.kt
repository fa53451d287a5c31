package com.tt.tomato.vm

import com.tt.tomato.data.http.response.BaseResponse

// Hands the response of the confirm request to the caller's callback.
@Suppress("UNCHECKED_CAST")
internal fun ((BaseResponse<Any>) -> Unit).enableGameDelivery(v: BaseResponse<*>) {
    // Unchecked cast: the payload's generic type is never verified here.
    invoke(v as BaseResponse<Any>)
}
