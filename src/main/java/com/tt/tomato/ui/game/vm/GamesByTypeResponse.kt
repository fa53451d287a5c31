/*
 * Loads one page of games for a game type. The type, offset and limit go in a parameter map, and
 * the fetch blocks until the call returns, then yields the response body.
 */
package com.tt.tomato.ui.game.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.GameService
import com.tt.tomato.data.model.Game

private fun fetchGamesByType(gameType: String?, offset: Int, limit: Int): BaseResponse<List<Game>?>? =
    PlainServiceFactory.create(GameService::class.java)
        .getGames(
            BaseParam(
                hashMapOf<String, Any?>().apply {
                    // A null gameType is still put in the map as a null value.
                    this["gameType"] = gameType
                    // Offset and limit are sent exactly as passed, with no range check here. For
                    // example, offset 20 and limit 10 go out as 20 and 10, so paging arithmetic is
                    // the caller's job.
                    this["offset"] = offset
                    this["limit"] = limit
                },
            ),
        )
        .execute()
        .body()

/**
 * The blocking fetch runs inside executeRequest.
 */
internal suspend fun GameViewModel.gamesByTypeResponse(
    gameType: String?,
    offset: Int,
    limit: Int,
): BaseResponse<List<Game>?>? = executeRequest { fetchGamesByType(gameType, offset, limit) }
