/*
 * Sends a ludo join request for one seat, game and colour through LiveService. Invoking the
 * instance as a suspend function runs the request inside the view model's invokeOrNull.
 */
package com.tt.tomato.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.LudoJoinParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.LiveService

internal class JoinGameResponse(
    private val viewModel: LudoChessViewModel,
    private val roomId :Long,
    private val userId :Long,
    private val seat :Int,
    private val gameId :Long,
    private val color :Int){
    /**
     * A new service is built on every call. execute() runs the call in the calling thread, and the
     * body it returns can be null.
     */
    private fun requestJoin(roomId :Long,userId :Long,seat :Int,gameId :Long,color :Int): BaseResponse<*>? {
        return PlainServiceFactory.create(LiveService::class.java)
            .ludoJoin(BaseParam(LudoJoinParam(roomId,userId,seat,gameId,color))).execute().body()
    }
    suspend operator fun invoke() = viewModel.invokeOrNull {
        requestJoin(roomId,userId,seat,gameId,color)
    }
}
