/*
 * Bridges a callback-style request into a suspended coroutine by resuming the continuation given
 * at construction: with the cast response on success, or with null on failure.
 */
package com.tt.tomato.vm

import com.tt.tomato.data.http.PlainCallback
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.model.Anchor
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class GetDataListCallback(private val coroutine: CancellableContinuation<BaseResponse<List<Anchor>>?>) :
    PlainCallback<BaseResponse<*>>() {

    @Suppress("UNCHECKED_CAST")
    override fun onSucceed(t: BaseResponse<*>?) {
        // isActive is false once the continuation has been cancelled or resumed, so a late or
        // second callback is ignored rather than resuming twice.
        if (coroutine.isActive) {
            // The cast is unchecked, so data that is not a list of Anchor fails only later, where
            // its items are read.
            coroutine.resume(t as BaseResponse<List<Anchor>>?)
        }
    }

    // A failed request resumes with null instead of an exception.
    override fun onFailed(message: String?) {
        if (coroutine.isActive) {
            coroutine.resume(null)
        }
    }
}
