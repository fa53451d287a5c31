/*
 * Sends a ludo config, wrapped in BaseParam, to LiveService.ludoModeConfirm, runs the call with
 * execute(), and hands its body back through invokeOrNull.
 */
package com.tt.tomato.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.LiveService
import com.tt.tomato.data.model.ludo_chess.LudoChessConfigEntity

suspend fun LudoChessViewModel.updateGameConfigResponse(config: LudoChessConfigEntity): BaseResponse<*>? {
    return invokeOrNull { 
        PlainServiceFactory.create(LiveService::class.java).ludoModeConfirm(BaseParam(config)).execute().body()
    }
}
