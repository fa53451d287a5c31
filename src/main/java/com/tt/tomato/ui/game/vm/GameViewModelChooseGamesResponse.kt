// SuspendLambda is internal to the Kotlin coroutine runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tt.tomato.ui.game.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.GameService
import com.tt.tomato.data.model.Game
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that loads the list of games to choose from through the view model's
 * executeRequest. Its only state is the view model reference and the label.
 */
internal class GameViewModelChooseGamesResponse(
    private val model: GameViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<BaseResponse<List<Game>>?>, Any?> {
    /**
     * Stays 0 for the object's lifetime. A resume in any other state trips the guard below.
     */
    private var label = 0

    private fun fetchChooseGames(): BaseResponse<List<Game>>? {
        // The request carries only a default BaseParam, and the call's body, possibly null, is the
        // fetch result.
        return PlainServiceFactory.create(GameService::class.java).getChooseGames(
            BaseParam<Any>()
        ).execute().body()
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The cast lets the caller's typed continuation serve as completion for the new copy. The
        // scope value is not kept.
        return GameViewModelChooseGamesResponse(model, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Whatever executeRequest returns becomes the lambda's result without further checks.
        return model.executeRequest { fetchChooseGames() }
    }

    /**
     * p1 goes to create only to satisfy its signature. p2 becomes the completion, and the run
     * starts immediately with a Unit result.
     */
    override fun invoke(
        p1: CoroutineScope,
        p2: Continuation<BaseResponse<List<Game>>?>,
    ): Any? = (create(p1, p2) as GameViewModelChooseGamesResponse).invokeSuspend(Result.success(Unit))
}
