/*
 * Fetches the reward for one game task. The private helper builds a parameter map from the current
 * user's uid and the given task id, runs the call synchronously and returns the response body. The
 * GameViewModel extension passes that helper to executeRequest.
 */
package com.tt.tomato.ui.game.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.GameService
import com.tt.tomato.data.model.GameTaskRewardEntity
import com.tt.tomato.data.model.manager.UserManager

private fun fetchGameTaskReward(taskId: Long?): BaseResponse<GameTaskRewardEntity?>? =
    PlainServiceFactory.create(GameService::class.java)
        .getGameTaskReward(
            BaseParam(hashMapOf<String, Any?>().apply {
                // If getUser() returns null, the uid entry is still added with a null value rather
                // than left out; a null taskId is also kept in the map.
                this["uid"] = UserManager.getInstance().getUser()?.uid
                this["taskId"] = taskId
            }),
        )
        .execute()
        .body()

internal suspend fun GameViewModel.gameTaskRewardResponse(taskId: Long?): BaseResponse<GameTaskRewardEntity?>? =
    executeRequest { fetchGameTaskReward(taskId) }
