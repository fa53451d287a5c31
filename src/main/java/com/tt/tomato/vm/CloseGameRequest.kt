/*
 * Sends the end request for table tid in the given mode, and returns the body as a nullable,
 * star-typed response that closeGameDelivery casts before giving it to the callback.
 */
package com.tt.tomato.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.LudoEndParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.LiveService

internal fun LudoChessViewModel.closeGameRequest(tid: Long, mode: Int): BaseResponse<*>? {
    return invokeOrNull {
        PlainServiceFactory.create(LiveService::class.java)
            .ludoModeEnd(BaseParam(LudoEndParam(tid, mode)))
            .execute()
            .body()
    }
}
