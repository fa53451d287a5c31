/*
 * Requests a Ludo room from GameService using a fixed status filter and no caller input. The call
 * runs synchronously, and its body is returned through the view model's executeRequest.
 */
package com.tt.tomato.ui.game.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.GameService
import com.tt.tomato.data.model.LudoRoomEntity
import com.tt.tomato.data.model.ludo_chess.LudoChessEntity

private fun fetchLudoRoom(): BaseResponse<LudoRoomEntity?>? =
    PlainServiceFactory.create(GameService::class.java)
        .getLudo(
            BaseParam(
                hashMapOf<String, Any>().apply {
                    // The status is always the wait value of LudoChessEntity.GameStatus, so every
                    // call sends the same parameters. The map can be typed Any rather than Any?
                    // because this value is non-null.
                    this["status"] = LudoChessEntity.GameStatus.wait
                },
            ),
        )
        .execute()
        .body()

internal suspend fun GameViewModel.jumpLudoRoomResponse(): BaseResponse<LudoRoomEntity?>? =
    executeRequest { fetchLudoRoom() }
