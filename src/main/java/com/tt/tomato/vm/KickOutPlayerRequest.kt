/*
 * Sends a ludo ban request that removes a player from a seat in a room. Invoking the instance runs
 * it through the view model's invokeOrNull.
 */
package com.tt.tomato.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.LudoBanParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.LiveService

internal class KickOutPlayerRequest(
    private val viewModel: LudoChessViewModel,
    private val roomId: Long,
    private val userId :Long,
    private val seat :Int){
    /**
     * A new service is built for each call. execute() runs the call synchronously, so a null body
     * is passed on unchanged.
     */
    private fun requestBan(roomId :Long,userId :Long,seat :Int): BaseResponse<*>? {
        return PlainServiceFactory.create(LiveService::class.java)
            .ludoBan(BaseParam(LudoBanParam(roomId,userId,seat))).execute().body()
    }
    suspend operator fun invoke() = viewModel.invokeOrNull {
        requestBan(roomId,userId,seat)
    }
}
