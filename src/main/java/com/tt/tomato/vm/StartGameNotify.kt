/*
 * Holds one response and hands it to the callback when invoked.
 */
package com.tt.tomato.vm

import com.tt.tomato.data.http.response.BaseResponse

internal class StartGameNotify(
    private val callback: (BaseResponse<Any?>)-> Unit,
    private val response: BaseResponse<*>,
) {
    /**
     * The cast is unchecked and passes for any BaseResponse, whatever its type argument.
     */
    operator fun invoke() = callback(response as BaseResponse<Any?>)
}
