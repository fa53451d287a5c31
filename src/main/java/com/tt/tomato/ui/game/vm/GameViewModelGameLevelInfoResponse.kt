// SuspendLambda is internal to the Kotlin coroutine runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tt.tomato.ui.game.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.GameService
import com.tt.tomato.data.model.GameLevelInfoEntity
import com.tt.tomato.data.model.manager.UserManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that requests level info for the current user and returns the response through
 * executeRequest unchanged. It holds the view model and runs in one step.
 */
internal class GameViewModelGameLevelInfoResponse(
    private val model: GameViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<BaseResponse<GameLevelInfoEntity>?>, Any?> {
    /**
     * Never advanced past 0, because the body has no suspension point.
     */
    private var label = 0

    /**
     * The uid is read when the request is built, not when the coroutine is created. With no
     * logged-in user, the map still holds the key "uid", mapped to null.
     */
    private fun fetchGameLevelInfo(): BaseResponse<GameLevelInfoEntity>? {
        return PlainServiceFactory.create(GameService::class.java).getGameLevelInfo(
            BaseParam(
                HashMap<String, Any?>().also { it["uid"] = UserManager.getInstance().user?.uid },
            )
        ).execute().body()
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // A fresh instance with the same view model is bound to the given completion. The scope
        // argument is discarded.
        return GameViewModelGameLevelInfoResponse(model, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // A null body from an unsuccessful response is passed to executeRequest's caller
        // unchanged.
        return model.executeRequest { fetchGameLevelInfo() }
    }

    /**
     * A new instance is built per invoke and run at once. Its return value is the response or
     * null, never a suspension marker.
     */
    override fun invoke(
        p1: CoroutineScope,
        p2: Continuation<BaseResponse<GameLevelInfoEntity>?>,
    ): Any? = (create(p1, p2) as GameViewModelGameLevelInfoResponse).invokeSuspend(Result.success(Unit))
}
