/*
 * Loads the list of game type names. fetchGameTypes sends an empty BaseParam, runs the call
 * synchronously and returns its body, and gameTypesResponse passes it to the view model's
 * executeRequest.
 */
package com.tt.tomato.ui.game.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.GameService

private fun fetchGameTypes(): BaseResponse<List<String>?>? =
    PlainServiceFactory.create(GameService::class.java)
        .getGameTypes(BaseParam<Any>())
        .execute()
        .body()

internal suspend fun GameViewModel.gameTypesResponse(): BaseResponse<List<String>?>? =
    executeRequest { fetchGameTypes() }
