// SuspendLambda is internal to the Kotlin coroutine runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tt.tomato.ui.game.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.GameService
import com.tt.tomato.data.model.GameLevelRewardEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that fetches the reward list for game levels and passes executeRequest's answer
 * back as its value. The view model is its only captured state.
 */
internal class GameViewModelGameLevelRewardListResponse(
    private val model: GameViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<BaseResponse<MutableList<GameLevelRewardEntity>>?>, Any?> {
    /**
     * Remains at its initial 0, so the body always runs from the start in one invokeSuspend.
     */
    private var label = 0

    private fun fetchGameLevelRewardList(): BaseResponse<MutableList<GameLevelRewardEntity>>? {
        // No request-specific fields are added; only what BaseParam<Any>() builds is sent. execute()
        // blocks the calling thread.
        return PlainServiceFactory.create(GameService::class.java).getGameLevelRewardList(
            BaseParam<Any>()
        ).execute().body()
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Only the view model carries over to the copy. The scope in value is unused, and
        // completion receives the eventual list response.
        return GameViewModelGameLevelRewardListResponse(model, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The response list, or null, is returned directly. The lambda holds no copy of it.
        return model.executeRequest { fetchGameLevelRewardList() }
    }

    /**
     * Invoking creates a separate instance first, keeping this one unused as a template, then runs
     * it with a Unit start value.
     */
    override fun invoke(
        p1: CoroutineScope,
        p2: Continuation<BaseResponse<MutableList<GameLevelRewardEntity>>?>,
    ): Any? = (create(p1, p2) as GameViewModelGameLevelRewardListResponse).invokeSuspend(Result.success(Unit))
}
