package com.tt.tomato.vm

import com.tt.tomato.data.http.response.BaseResponse

// Hands the response of the end request to the caller's callback.
@Suppress("UNCHECKED_CAST")
internal fun ((BaseResponse<Any>) -> Unit).closeGameDelivery(v: BaseResponse<*>) {
    // Unchecked cast: a wrong payload type surfaces only where it is used.
    invoke(v as BaseResponse<Any>)
}
