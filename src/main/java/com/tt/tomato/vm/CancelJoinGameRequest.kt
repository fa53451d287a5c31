/*
 * Sends the exit request built from tid, uid, roomId and type, and returns the response body as a
 * nullable, star-typed value for cancelJoinGameDelivery to cast and pass on.
 */
package com.tt.tomato.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.LudoExitParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.LiveService

internal fun LudoChessViewModel.cancelJoinGameRequest(tid: Long, uid: Long, roomId: Long, type: Int): BaseResponse<*>? {
    return invokeOrNull {
        PlainServiceFactory.create(LiveService::class.java)
            .ludoExit(BaseParam(LudoExitParam(tid, uid, roomId, type)))
            .execute()
            .body()
    }
}
