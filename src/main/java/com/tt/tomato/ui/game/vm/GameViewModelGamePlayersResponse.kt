// SuspendLambda is internal to the Kotlin coroutine runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tt.tomato.ui.game.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.GameService
import com.tt.tomato.data.model.GamePlayerEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that requests the game's player list via the view model and yields the result in
 * a single step. Besides the view model it keeps only the label.
 */
internal class GameViewModelGamePlayersResponse(
    private val model: GameViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<BaseResponse<MutableList<GamePlayerEntity>>?>, Any?> {
    /**
     * Only state 0 is used, so the guard throws if the body is resumed in any other state.
     */
    private var label = 0

    private fun fetchGamePlayers(): BaseResponse<MutableList<GamePlayerEntity>>? {
        // A plain service is created per fetch with an empty BaseParam. The nullable body is the
        // fetch result.
        return PlainServiceFactory.create(GameService::class.java).getGamePlayers(
            BaseParam<Any>()
        ).execute().body()
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The scope value is ignored. The copy keeps the same view model and takes the caller's
        // continuation as completion.
        return GameViewModelGamePlayersResponse(model, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The player list is returned exactly as executeRequest hands it back.
        return model.executeRequest { fetchGamePlayers() }
    }

    /**
     * A fresh instance is created for each call so that state is not shared, and it is started
     * with a Unit result.
     */
    override fun invoke(
        p1: CoroutineScope,
        p2: Continuation<BaseResponse<MutableList<GamePlayerEntity>>?>,
    ): Any? = (create(p1, p2) as GameViewModelGamePlayersResponse).invokeSuspend(Result.success(Unit))
}
