/*
 * Sends a cancel-ready request for one seat in a room. Invoking the instance runs it through the
 * view model's invokeOrNull.
 */
package com.tt.tomato.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.LudoBanParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.LiveService

internal class PlayerCancelReadyRequest(
    private val viewModel: LudoChessViewModel,
    private val roomId: Long,
    private val userId :Long,
    private val seat :Int){
    /**
     * The request carries a LudoBanParam holding room, user and seat. The call runs synchronously
     * and returns a body that may be null.
     */
    private fun requestCancelReady(roomId :Long,userId :Long,seat :Int): BaseResponse<*>? {
        return PlainServiceFactory.create(LiveService::class.java)
            .ludoCancelReady(BaseParam(LudoBanParam(roomId,userId,seat))).execute().body()
    }
    suspend operator fun invoke() = viewModel.invokeOrNull {
        requestCancelReady(roomId,userId,seat)
    }
}
