package com.tt.tomato.vm

import com.tt.tomato.data.http.response.BaseResponse

// Hands the response of the join request to the caller's callback.
@Suppress("UNCHECKED_CAST")
internal fun ((BaseResponse<Any>) -> Unit).joinGameDelivery(v: BaseResponse<*>) {
    // Unchecked cast: a mismatched payload type fails later, when read.
    invoke(v as BaseResponse<Any>)
}
