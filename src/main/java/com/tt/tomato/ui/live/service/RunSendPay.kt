/*
 * Charges timed entry to a live room. It builds the request from the room id and the RTC config,
 * runs the call on the IO dispatcher, and delivers the typed response to a required callback on
 * the main thread.
 */
package com.tt.tomato.ui.live.service

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.EntryTimeChargeLiveParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.LiveService
import com.tt.tomato.data.model.PayPriceMinuteData
import com.tt.tomato.data.model.RtcConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveFloatingViewModel.runSendPay(
    roomId: Long,
    config: RtcConfig?,
    onResult: (BaseResponse<PayPriceMinuteData?>?) -> Unit
) {
    val param = EntryTimeChargeLiveParam(roomId, config)
    val response = withContext(Dispatchers.IO) {
        runSafely {
            // execute() blocks the calling thread, which is why it sits inside the IO context.
            // body() is null for a non-success HTTP reply, so onResult can receive null.
            PlainServiceFactory.create(LiveService::class.java)
                .callEntryTimeChargeLive(BaseParam(param)).execute().body() as BaseResponse<PayPriceMinuteData?>?
        }
    }
    withContext(Dispatchers.Main) {
        onResult(response)
    }
}
