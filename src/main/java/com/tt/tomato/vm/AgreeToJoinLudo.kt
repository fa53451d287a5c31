/*
 * Sends the agree-to-join request for the ludo table tid and drops the reply, so the caller gets
 * nothing back to check.
 */
package com.tt.tomato.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.service.GameService

internal fun LudoChessViewModel.agreeToJoinLudo(tid: Long) {
    invokeOrNull {
        val param = HashMap<String, Any>()
        param["tid"] = tid
        PlainServiceFactory.create(GameService::class.java)
            .agreeToJoinLudo(BaseParam(param)).execute().body()
    }
}
