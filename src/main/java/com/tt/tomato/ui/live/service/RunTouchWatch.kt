/*
 * Reports an audience touch for a room under the given tag. The call blocks on the IO dispatcher,
 * and its response, possibly null, goes to an optional main-thread callback.
 */
package com.tt.tomato.ui.live.service

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.AudienceTouchParam
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.LiveService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveFloatingViewModel.runTouchWatch(
    roomId: Long,
    tag: String,
    onResult: ((BaseResponse<*>?) -> Unit)?
) {
    val param = AudienceTouchParam(roomId, tag)
    val response = withContext(Dispatchers.IO) {
        runSafely {
            PlainServiceFactory.create(LiveService::class.java)
                .callAudienceTouch(BaseParam(param)).execute().body() as BaseResponse<*>?
        }
    }
    // Switching back to Main lets the callback update UI state. A null onResult makes the request
    // fire-and-forget.
    withContext(Dispatchers.Main) {
        onResult?.invoke(response)
    }
}
