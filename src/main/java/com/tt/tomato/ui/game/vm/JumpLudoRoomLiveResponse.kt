/*
 * Fetches a room's anchor from AnchorService. The room id is wrapped in AnchorParam and then in
 * BaseParam, and the call runs synchronously for its body.
 */
package com.tt.tomato.ui.game.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.AnchorParam
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.AnchorService
import com.tt.tomato.data.model.Anchor

private fun fetchRoomAnchor(roomId: Long): BaseResponse<Anchor?>? =
    PlainServiceFactory.create(AnchorService::class.java)
        .fetchRoomAnchorCall(
            BaseParam(
                AnchorParam(roomId),
            ),
        )
        .execute()
        .body()

/**
 * This function does no navigation itself. It only returns the anchor response through
 * executeRequest.
 */
internal suspend fun GameViewModel.jumpLudoRoomLiveResponse(roomId: Long): BaseResponse<Anchor?>? =
    executeRequest { fetchRoomAnchor(roomId) }
