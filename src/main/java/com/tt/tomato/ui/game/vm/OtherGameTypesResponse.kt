/*
 * Loads the other game type names. An empty BaseParam is sent, the call runs synchronously, and
 * otherGameTypesResponse hands back the body, which may be null, through executeRequest.
 */
package com.tt.tomato.ui.game.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.GameService

private fun fetchOtherGameTypes(): BaseResponse<List<String>?>? =
    PlainServiceFactory.create(GameService::class.java)
        .getOtherGameTypes(BaseParam<Any>())
        .execute()
        .body()

internal suspend fun GameViewModel.otherGameTypesResponse(): BaseResponse<List<String>?>? =
    executeRequest { fetchOtherGameTypes() }
