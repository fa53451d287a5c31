/*
 * Starts a ludo game by posting roomId and playerCount to LiveService.ludoModeStart, packed in
 * LudoEndParam inside BaseParam, then returns the executed call's body through invokeOrNull.
 */
package com.tt.tomato.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.LudoEndParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.LiveService

suspend fun LudoChessViewModel.startGameResponse(roomId: Long, playerCount: Int): BaseResponse<*>? {
    return invokeOrNull { 
        PlainServiceFactory.create(LiveService::class.java).ludoModeStart(
            BaseParam(
                LudoEndParam(roomId, playerCount)
            )
        ).execute().body()
    }
}
