/*
 * Sends live-room requests for a floating live view off the main thread, each in its own coroutine
 * on one shared IO scope. Each request method either hands its id to a helper or wraps it in
 * LiveParam and BaseParam, runs a blocking service call through runSafely so any exception becomes
 * a null response, and passes the result to a callback. The SupervisorJob scope keeps one failed
 * request from cancelling the others. cancel() ends the scope, after which newly launched requests
 * are cancelled.
 */
package com.tt.tomato.ui.live.service

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.LiveParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.GuestLiveService
import com.tt.tomato.data.model.GuestList
import com.tt.tomato.data.model.PayPriceMinuteData
import com.tt.tomato.data.model.RtcConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 文件描述：ViewModel - 直播浮窗
 */
class LiveFloatingViewModel {
    /**
     * SupervisorJob stops one child's failure from cancelling its siblings or the scope, and
     * Dispatchers.IO suits the blocking execute() calls below.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun requestLiveGuestTouch(param: Long, callback: ((BaseResponse<*>?) -> Unit)? = null) {
        scope.launch {
            LiveGuestTouchBlock(param, this@LiveFloatingViewModel, callback)()
        }
    }

    fun requestSendPay(
        param: Long,
        rtcConfig: RtcConfig?,
        onCallback: (BaseResponse<PayPriceMinuteData?>?) -> Unit
    ) {
        scope.launch {
            runSendPay(param, rtcConfig, onCallback)
        }
    }

    fun requestRoomAudioGuestTouch(param: Long, callback: ((BaseResponse<*>?) -> Unit)?) {
        scope.launch {
            audioGuestTouch(param, this@LiveFloatingViewModel, callback)
        }
    }

    fun requestRoomVideoGuestTouch(
        param: Long,
        guestConnect: Boolean,
        callback: ((BaseResponse<*>?) -> Unit)?
    ) {
        scope.launch {
           runRoomVideoGuestTouch(param, guestConnect, callback)
        }
    }

    fun requestRoomVideoGuestStandup(
        param: Long,
        index: Int,
        setAnchor: Boolean,
        callback: ((BaseResponse<*>?) -> Unit)? = null
    ) {
        scope.launch {
            videoGuestStandup(param, index, setAnchor, this@LiveFloatingViewModel, callback)
        }
    }

    fun requestLiveGuestConnect(param: Long, onCallback: (BaseResponse<*>?) -> Unit) {
        scope.launch {
            val liveParam = LiveParam(param)
            // execute() blocks on the network, and body() is null for a non-successful HTTP
            // response, so the callback may receive null even when nothing was thrown.
            val response = withContext(Dispatchers.IO) {
                runSafely {
                    PlainServiceFactory.create(GuestLiveService::class.java)
                        .callGuestHello(BaseParam(liveParam)).execute().body()
                }
            }
            // The callback runs on the main thread, so it may update views directly.
            withContext(Dispatchers.Main) {
                onCallback(response)
            }
        }
    }

    fun requestLiveGuestHangup(param: Long, callback: ((BaseResponse<GuestList>?) -> Unit)?) {
        scope.launch {
            val liveParam = LiveParam(param)
            val response = withContext(Dispatchers.IO) {
                runSafely {
                    PlainServiceFactory.create(GuestLiveService::class.java)
                        .callGuestHangup(BaseParam(liveParam)).execute().body()
                }
            }
            withContext(Dispatchers.Main) {
                // When the callback is null, the hangup request is still sent and its result is
                // dropped.
                callback?.invoke(response)
            }
        }
    }

    fun requestTouchWatch(param: Long, module: String, callback: ((BaseResponse<*>?) -> Unit)? = null) {
        scope.launch {
            runTouchWatch(param, module, callback)
        }
    }

    fun requestRoomAudioGuestStandup(param: Long, index: Int, callback: ((BaseResponse<*>?) -> Unit)? = null) {
        scope.launch {
            RoomAudioStandupBlock(param, index, this@LiveFloatingViewModel, callback)()
        }
    }

    /**
     * A cancelled scope cannot be reused, so call this only when the owner is finished with this
     * object.
     */
    fun cancel() {
        scope.cancel()
    }

    // Runs the block and yields null if it throws
    internal fun <T> runSafely(block: () -> T): T? {
        return try {
            block()
        } catch (_: Exception) {
            // A failed call therefore reaches callers as a null response, the same as an empty
            // body.
            null
        }
    }

    companion object {
        /**
         * Lets code that has a model reference run a block through that model's runSafely.
         */
        internal fun <T> runSafelyOn(model: LiveFloatingViewModel, block: () -> T): T? = model.runSafely(block)
    }
}
