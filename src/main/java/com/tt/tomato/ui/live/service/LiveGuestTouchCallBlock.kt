/*
 * Performs the guest touch request synchronously and returns the decoded body, or null when body()
 * yields none.
 */
package com.tt.tomato.ui.live.service

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.LiveParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.GuestLiveService

internal class LiveGuestTouchCallBlock(
    private val model: LiveFloatingViewModel,
    private val param: LiveParam
) {
    /**
     * The request runs inside LiveFloatingViewModel.runSafelyOn with model, and whatever that
     * returns is the result. No dispatcher switch happens here, so the caller must already be off
     * the main thread.
     */
    operator fun invoke(): BaseResponse<*>? {
        return LiveFloatingViewModel.runSafelyOn(model) {
            fetchGuestTouch(param)
        }
    }

    private fun fetchGuestTouch(param: LiveParam): BaseResponse<*>? {
        // A new service instance is created on every call, and execute() blocks the current thread
        // until the response arrives.
        val service = PlainServiceFactory.create(GuestLiveService::class.java)
        return service.touch(BaseParam(param)).execute().body()
    }
}
