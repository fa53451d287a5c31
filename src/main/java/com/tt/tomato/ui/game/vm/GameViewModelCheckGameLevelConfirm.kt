// SuspendLambda is internal to the Kotlin coroutine runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tt.tomato.ui.game.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.GameService
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body of arity 2, taking a scope and a continuation, that asks the game service to
 * confirm the level check and always yields Unit. It finishes inside a single invokeSuspend call
 * and keeps only the view model as state.
 */
internal class GameViewModelCheckGameLevelConfirm(
    private val model: GameViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * State index of the body. It stays 0 because nothing in the body suspends.
     */
    private var label = 0

    private fun fetchCheckGameLevelConfirm(): BaseResponse<*>? {
        // A new service instance is built on every call and sent an empty BaseParam. The possibly
        // null body is handed back to executeRequest.
        return PlainServiceFactory.create(GameService::class.java).checkGameLevelConfirm(
            BaseParam<Any>()
        ).execute().body()
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The scope argument is ignored. Only the view model moves into the new instance, and the
        // caller's continuation becomes its completion.
        return GameViewModelCheckGameLevelConfirm(model, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The value returned by executeRequest is dropped, so the caller always receives Unit
        // whatever the server answered.
        model.executeRequest { fetchCheckGameLevelConfirm() }
        return Unit
    }

    /**
     * Each invoke makes a fresh copy through create, so repeated calls never share label. The copy
     * is then started with a Unit result.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>,): Any? = (create(p1, p2) as GameViewModelCheckGameLevelConfirm).invokeSuspend(Result.success(Unit))
}
