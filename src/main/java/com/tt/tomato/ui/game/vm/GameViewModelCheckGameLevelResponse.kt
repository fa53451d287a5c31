// SuspendLambda is internal to the Kotlin coroutine runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tt.tomato.ui.game.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.GameService
import com.tt.tomato.data.model.GameLevelCheckEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that fetches the level-check entity and returns executeRequest's result as the
 * lambda's value. It completes in one step and keeps only the view model as state.
 */
internal class GameViewModelCheckGameLevelResponse(
    private val model: GameViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<BaseResponse<GameLevelCheckEntity>?>, Any?> {
    /**
     * Only state 0 exists, so the guard in invokeSuspend throws on any other state.
     */
    private var label = 0

    private fun fetchCheckGameLevel(): BaseResponse<GameLevelCheckEntity>? {
        // A new service instance is made per request with an empty BaseParam. A missing body comes
        // back as null.
        return PlainServiceFactory.create(GameService::class.java).checkGameLevel(
            BaseParam<Any>()
        ).execute().body()
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The scope passed as value is dropped. The new instance keeps the same view model and the
        // caller's continuation.
        return GameViewModelCheckGameLevelResponse(model, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return model.executeRequest { fetchCheckGameLevel() }
    }

    /**
     * create runs first so that every invocation works on its own instance, starting at label 0,
     * rather than on this one.
     */
    override fun invoke(
        p1: CoroutineScope,
        p2: Continuation<BaseResponse<GameLevelCheckEntity>?>,
    ): Any? = (create(p1, p2) as GameViewModelCheckGameLevelResponse).invokeSuspend(Result.success(Unit))
}
