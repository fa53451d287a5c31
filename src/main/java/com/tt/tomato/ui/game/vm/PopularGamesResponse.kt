/*
 * Loads the popular games list with an empty BaseParam. The blocking fetch returns the response
 * body, and popularGamesResponse wraps it in the view model's executeRequest.
 */
package com.tt.tomato.ui.game.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.GameService
import com.tt.tomato.data.model.Game

private fun fetchPopularGames(): BaseResponse<List<Game>?>? =
    PlainServiceFactory.create(GameService::class.java)
        .getPopularGames(BaseParam<Any>())
        .execute()
        .body()

internal suspend fun GameViewModel.popularGamesResponse(): BaseResponse<List<Game>?>? =
    executeRequest { fetchPopularGames() }
