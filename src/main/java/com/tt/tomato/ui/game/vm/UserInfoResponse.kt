/*
 * Fetches game user info with an empty BaseParam, so no uid is sent, unlike the task reward
 * request. The call blocks, and its body is returned through executeRequest.
 */
package com.tt.tomato.ui.game.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.GameService
import com.tt.tomato.data.model.GameUserInfoEntity

private fun fetchGameUserInfo(): BaseResponse<GameUserInfoEntity?>? =
    PlainServiceFactory.create(GameService::class.java)
        .getGameUserInfo(BaseParam<Any>())
        .execute()
        .body()

internal suspend fun GameViewModel.userInfoResponse(): BaseResponse<GameUserInfoEntity?>? =
    executeRequest { fetchGameUserInfo() }
