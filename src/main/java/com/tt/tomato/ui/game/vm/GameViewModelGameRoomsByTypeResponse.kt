// SuspendLambda is internal to the Kotlin coroutine runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tt.tomato.ui.game.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.GameService
import com.tt.tomato.data.model.Anchor
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that lists game rooms of one type, returning executeRequest's response. Unlike
 * the parameterless requests, it carries gameType as extra state.
 */
internal class GameViewModelGameRoomsByTypeResponse(
    private val model: GameViewModel,
    private val gameType: String,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<BaseResponse<MutableList<Anchor>>?>, Any?> {
    /**
     * Fixed at 0 because the body never suspends.
     */
    private var label = 0

    private fun fetchGameRoomsByType(
        gameType: String
    ): BaseResponse<MutableList<Anchor>>? {
        // The request map has one entry. For example, a gameType of "x" sends {"gameType": "x"}
        // inside BaseParam, and an empty string is sent as is.
        return PlainServiceFactory.create(GameService::class.java).getGameRooms(
            BaseParam(
                HashMap<String, Any?>().also { it["gameType"] = gameType },
            )
        ).execute().body()
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // gameType must be passed on here. Otherwise the fresh instance that invoke runs would
        // have no room type to request.
        return GameViewModelGameRoomsByTypeResponse(model, gameType, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The stored gameType is captured by the request lambda. The nullable response is returned
        // unchanged.
        return model.executeRequest { fetchGameRoomsByType(gameType) }
    }

    /**
     * Each invocation works on its own copy, carrying the same view model and gameType, started
     * with a Unit result.
     */
    override fun invoke(
        p1: CoroutineScope,
        p2: Continuation<BaseResponse<MutableList<Anchor>>?>,
    ): Any? = (create(p1, p2) as GameViewModelGameRoomsByTypeResponse).invokeSuspend(Result.success(Unit))
}
