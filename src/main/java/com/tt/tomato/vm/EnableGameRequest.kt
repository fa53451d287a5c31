/*
 * Sends the whole LudoChessConfigEntity as the confirm request, and returns the nullable,
 * star-typed body that enableGameDelivery casts before giving it to the callback.
 */
package com.tt.tomato.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.LiveService
import com.tt.tomato.data.model.ludo_chess.LudoChessConfigEntity

internal fun LudoChessViewModel.enableGameRequest(param: LudoChessConfigEntity): BaseResponse<*>? {
    return invokeOrNull {
        PlainServiceFactory.create(LiveService::class.java)
            .ludoModeConfirm(BaseParam(param))
            .execute()
            .body()
    }
}
