package com.tt.tomato.ui.live.service

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.AudienceTouchParam
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.EntryTimeChargeLiveParam
import com.tt.tomato.data.http.param.LiveParam
import com.tt.tomato.data.http.param.SeatOpParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.AudioRoomService
import com.tt.tomato.data.http.service.GuestLiveService
import com.tt.tomato.data.http.service.LiveService
import com.tt.tomato.data.http.service.RoomService
import com.tt.tomato.data.model.PayPriceMinuteData
import com.tt.tomato.data.model.RtcConfig
import com.tt.tomato.util.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import java.util.UUID

// The floating window's requests: each runs on the IO dispatcher and hands a received body to the
// callback on the main thread. A failed request or an empty body reaches no callback.

private suspend fun <T : BaseResponse<*>> execute(
    viewModel: LiveFloatingViewModel,
    call: () -> Call<T>,
    callback: ((T) -> Unit)?,
) {
    val body = withContext(Dispatchers.IO) {
        try {
            call().execute().body()
        } catch (e: Exception) {
            LogUtil.logWarning("LiveFloatingViewModel", "request failed: ${e.message}")
            null
        }
    }
    if (body != null && callback != null) {
        withContext(Dispatchers.Main) { callback(body) }
    }
}

internal suspend fun liveGuestTouch(param: Long, viewModel: LiveFloatingViewModel, callback: ((BaseResponse<*>) -> Unit)?) =
    execute(viewModel, { PlainServiceFactory.create(GuestLiveService::class.java).touch(BaseParam(LiveParam(param))) }, callback)

internal suspend fun sendPay(
    param: Long,
    rtcConfig: RtcConfig?,
    viewModel: LiveFloatingViewModel,
    callback: (BaseResponse<PayPriceMinuteData>) -> Unit,
) = execute(viewModel, {
    PlainServiceFactory.create(LiveService::class.java)
        .callEntryTimeChargeLive(BaseParam(EntryTimeChargeLiveParam(param, rtcConfig)))
}, callback)

internal suspend fun roomAudioGuestTouch(param: Long, viewModel: LiveFloatingViewModel, callback: ((BaseResponse<*>) -> Unit)?) =
    execute(viewModel, {
        PlainServiceFactory.create(AudioRoomService::class.java).touch(BaseParam(SeatOpParam(param, 0, "seqno_touch")))
    }, callback)

internal suspend fun roomVideoGuestTouch(
    param: Long,
    guestConnect: Boolean,
    viewModel: LiveFloatingViewModel,
    callback: ((BaseResponse<*>) -> Unit)?,
) = execute(viewModel, {
    PlainServiceFactory.create(RoomService::class.java).touch(BaseParam(SeatOpParam(param, 0, "seqno_touch", guestConnect)))
}, callback)

internal suspend fun roomVideoGuestStandup(
    param: Long,
    index: Int,
    setAnchor: Boolean,
    viewModel: LiveFloatingViewModel,
    callback: ((BaseResponse<*>) -> Unit)?,
) = execute(viewModel, {
    PlainServiceFactory.create(RoomService::class.java)
        .callStandup(BaseParam(SeatOpParam(param, index, UUID.randomUUID().toString(), setAnchor)))
}, callback)

internal suspend fun touchWatch(param: Long, module: String, viewModel: LiveFloatingViewModel, callback: ((BaseResponse<*>) -> Unit)?) =
    execute(viewModel, {
        PlainServiceFactory.create(LiveService::class.java).callAudienceTouch(BaseParam(AudienceTouchParam(param, module)))
    }, callback)

internal suspend fun roomAudioGuestStandup(
    param: Long,
    index: Int,
    viewModel: LiveFloatingViewModel,
    callback: ((BaseResponse<*>) -> Unit)?,
) = execute(viewModel, {
    PlainServiceFactory.create(AudioRoomService::class.java)
        .callStandup(BaseParam(SeatOpParam(param, index, UUID.randomUUID().toString())))
}, callback)
