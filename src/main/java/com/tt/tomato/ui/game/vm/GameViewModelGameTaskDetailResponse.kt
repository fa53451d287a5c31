// SuspendLambda is internal to the Kotlin coroutine runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tt.tomato.ui.game.vm

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.GameService
import com.tt.tomato.data.model.GameTaskDetailEntity
import com.tt.tomato.data.model.manager.UserManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that loads the current user's game task details and returns executeRequest's
 * result. It holds only the view model and completes in one invokeSuspend.
 */
internal class GameViewModelGameTaskDetailResponse(
    private val model: GameViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<BaseResponse<GameTaskDetailEntity>?>, Any?> {
    /**
     * Never moves from 0, since nothing in the body suspends.
     */
    private var label = 0

    private fun fetchGameTaskDetail(): BaseResponse<GameTaskDetailEntity>? {
        // The uid is read from UserManager at fetch time. If no user is set, the request still
        // includes the key "uid" with a null value.
        return PlainServiceFactory.create(GameService::class.java).getGameTaskDetail(
            BaseParam(
                HashMap<String, Any?>().also { it["uid"] = UserManager.getInstance().user?.uid },
            )
        ).execute().body()
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The scope argument plays no part. The view model and the caller's continuation are all
        // the new instance receives.
        return GameViewModelGameTaskDetailResponse(model, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return model.executeRequest { fetchGameTaskDetail() }
    }

    /**
     * create builds a separate instance per call, which is then run once with a Unit result, and
     * its return value is the response or null.
     */
    override fun invoke(
        p1: CoroutineScope,
        p2: Continuation<BaseResponse<GameTaskDetailEntity>?>,
    ): Any? = (create(p1, p2) as GameViewModelGameTaskDetailResponse).invokeSuspend(Result.success(Unit))
}
