/*
 * Hands a response of any element type to the callback through an unchecked cast to
 * BaseResponse<Any>.
 */
package com.tt.tomato.vm

import com.tt.tomato.data.http.response.BaseResponse

internal suspend fun notifyConfigUpdated(
    callback: (BaseResponse<Any>) -> Unit,
    result: BaseResponse<*>
) {
    callback(result as BaseResponse<Any>)
}
