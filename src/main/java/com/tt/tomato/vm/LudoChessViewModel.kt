/*
 * Sends a ludo game room's player and host actions to the server as HTTP requests and hands the
 * parsed answers back to the UI. The anchor page list uses Retrofit's asynchronous enqueue,
 * wrapped in a suspension, and lands in a LiveData that callers read through getResponseData.
 * Every other action launches in viewModelScope, runs a blocking request helper on the IO
 * dispatcher inside invokeOrNull, then switches to the main dispatcher. It calls the caller's
 * callback only when a response body came back, so an exception or an empty body leaves that
 * callback uncalled.
 */
package com.tt.tomato.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.LudoBanParam
import com.tt.tomato.data.http.param.LudoEndParam
import com.tt.tomato.data.http.param.LudoExitParam
import com.tt.tomato.data.http.param.LudoJoinParam
import com.tt.tomato.data.http.param.PageParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.GameService
import com.tt.tomato.data.http.service.LiveService
import com.tt.tomato.data.model.Anchor
import com.tt.tomato.data.model.ludo_chess.LudoChessConfigEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume

class LudoChessViewModel : ViewModel() {
    /**
     * Written only by getDataList, which replaces the value on each call rather than merging
     * pages, and holds null after a failed or bodiless request.
     */
    private val mutableResponse = MutableLiveData<BaseResponse<List<Anchor>>>()
    private val responseLiveData: LiveData<BaseResponse<List<Anchor>>> = mutableResponse

    // 异常捕获
    internal fun <T> invokeOrNull(function: () -> T): T? {
        // Swallows any Exception from the blocking request, such as the IOException that
        // Retrofit's execute throws on a network failure, and reports it as null; Errors are not
        // caught and still propagate.
        return try {
            function.invoke()
        } catch (exception: Exception) {
            null
        }
    }

    // 获取列表数据
    fun getDataList(v: Int, page: Int) {
        // Runs on viewModelScope's main dispatcher, so the assignment to value after the
        // suspension happens on the main thread, as LiveData's setValue requires.
        viewModelScope.launch {
            // The suspension turns Retrofit's callback into a return value. A failure resumes with
            // null, like a response without a body, and observers show that as a network error.
            val liveData = suspendCancellableCoroutine<BaseResponse<List<Anchor>>?> { continuation ->
                val param = PageParam(v, page)
                PlainServiceFactory.create(LiveService::class.java)
                    .ludoList(BaseParam(param))
                    .enqueue(object : Callback<BaseResponse<List<Anchor>>> {
                        override fun onResponse(
                            call: Call<BaseResponse<List<Anchor>>>, response: Response<BaseResponse<List<Anchor>>>
                        ) {
                            // For a non-2xx status Retrofit still calls onResponse, but body() is
                            // null, so such answers reach the LiveData as null just like a
                            // failure.
                            continuation.resume(response.body())
                        }

                        override fun onFailure(call: Call<BaseResponse<List<Anchor>>>, t: Throwable) {
                            continuation.resume(null)
                        }
                    })
            }
            // Example: with quick calls for pages 1 and 2, each call sets the value when its own
            // answer arrives, so the answer that arrives last wins, whichever page it belongs to.
            mutableResponse.value = liveData
        }
    }

    // 结束游戏
    fun closeGame(gameId: Long, seat: Int, onCallback: (BaseResponse<Any>) -> Unit) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                invokeOrNull { requestLudoModeEnd(gameId, seat) }
            }
            // Returns to the main thread so the callback may touch views; when response is null
            // the callback is skipped, and the caller gets no signal of the failure.
            withContext(Dispatchers.Main) {
                response?.let { onCallback(it) }
            }
        }
    }

    // 开始游戏
    fun startGame(gameId: Long, seat: Int, onCallback: (BaseResponse<Any>) -> Unit) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                // Sends the same LudoEndParam built from gameId and seat as closeGame, but to
                // ludoModeStart.
                invokeOrNull { requestLudoStart(gameId, seat) }
            }
            withContext(Dispatchers.Main) {
                response?.let { onCallback(it) }
            }
        }
    }

    fun getResponseData(): LiveData<BaseResponse<List<Anchor>>> {
        return responseLiveData
    }

    // 取消某一方准备
    fun playerCancelReady(gameId: Long, userId: Long, seat: Int, onCb: (BaseResponse<Any>) -> Unit) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                // gameId, userId and seat are packed into a LudoBanParam, the same parameter shape
                // that playerReady and kickOutPlayer send.
                invokeOrNull { requestCancelReady(gameId, userId, seat) }
            }
            withContext(Dispatchers.Main) {
                response?.let { onCb(it) }
            }
        }
    }

    // 加入游戏
    fun joinGame(gameId: Long, userId: Long, seat: Int, ownUserId: Long, ownSeat: Int, onCallback: (BaseResponse<Any>) -> Unit) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                // Arguments are matched by position: ownUserId fills the helper's ludoFee slot and
                // ownSeat its index slot.
                invokeOrNull { requestJoin(gameId, userId, seat, ownUserId, ownSeat) }
            }
            withContext(Dispatchers.Main) {
                response?.let { onCallback(it) }
            }
        }
    }

    // 取消加入游戏
    fun cancelJoinGame(gameId: Long, userId: Long, ownUserId: Long, ownSeat: Int, onCallback: (BaseResponse<Any>) -> Unit) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                // Also matched by position: ownUserId becomes the exit request's tid and ownSeat
                // its scene.
                invokeOrNull { requestLudoExit(gameId, userId, ownUserId, ownSeat) }
            }
            withContext(Dispatchers.Main) {
                response?.let { onCallback(it) }
            }
        }
    }

    // 游戏准备
    fun playerReady(gameId: Long, userId: Long, seat: Int, onCb: (BaseResponse<Any>) -> Unit) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                // Sends the same LudoBanParam shape as playerCancelReady, so only the endpoint
                // tells the two requests apart.
                invokeOrNull { requestReady(gameId, userId, seat) }
            }
            withContext(Dispatchers.Main) {
                response?.let { onCb(it) }
            }
        }
    }

    // 同意邀请加入游戏（仅接口请求，未提示成功，也未刷新状态）
    fun agreeToJoinLudo(gameId: Long) {
        viewModelScope.launch {
            // The result is discarded, so neither the server's answer nor a failure caught by
            // invokeOrNull reaches the caller.
            withContext(Dispatchers.IO) {
                invokeOrNull { requestAgreeToJoin(gameId) }
            }
        }
    }

    // 保存游戏配置
    fun updateGameConfig(param: LudoChessConfigEntity, onCb: (BaseResponse<Any>) -> Unit) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                // requestLudoConfirm and requestLudoModeConfirm both post the config to
                // ludoModeConfirm, so this call and enableGame send identical requests.
                invokeOrNull { requestLudoConfirm(param) }
            }
            withContext(Dispatchers.Main) {
                response?.let { onCb(it) }
            }
        }
    }

    // 启用游戏
    fun enableGame(param: LudoChessConfigEntity, onCb: (BaseResponse<Any>) -> Unit) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                invokeOrNull { requestLudoModeConfirm(param) }
            }
            withContext(Dispatchers.Main) {
                response?.let { onCb(it) }
            }
        }
    }

    // 踢人
    fun kickOutPlayer(gameId: Long, userId: Long, ownSeat: Int, onCallback: (BaseResponse<Any>) -> Unit) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                // ownSeat travels as the scene field of the LudoBanParam, together with the
                // removed player's userId.
                invokeOrNull { requestBan(gameId, userId, ownSeat) }
            }
            withContext(Dispatchers.Main) {
                response?.let { onCallback(it) }
            }
        }
    }

    // The requests below block until the server answers; a failed response gives a null body.

    private fun liveService(): LiveService = PlainServiceFactory.create(LiveService::class.java)

    /**
     * Each helper builds its parameter, wraps it in BaseParam and calls execute synchronously. The
     * unchecked cast only changes the static type because generics are erased. A null body stays
     * null, and a mismatched type argument raises no ClassCastException here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun requestLudoModeEnd(roomId: Long, scene: Int): BaseResponse<Any>? =
        liveService().ludoModeEnd(BaseParam(LudoEndParam(roomId, scene))).execute().body() as BaseResponse<Any>?

    @Suppress("UNCHECKED_CAST")
    private fun requestLudoStart(roomId: Long, scene: Int): BaseResponse<Any>? =
        liveService().ludoModeStart(BaseParam(LudoEndParam(roomId, scene))).execute().body() as BaseResponse<Any>?

    @Suppress("UNCHECKED_CAST")
    private fun requestCancelReady(roomId: Long, userId: Long, scene: Int): BaseResponse<Any>? =
        liveService().ludoCancelReady(BaseParam(LudoBanParam(roomId, userId, scene))).execute().body() as BaseResponse<Any>?

    @Suppress("UNCHECKED_CAST")
    private fun requestReady(roomId: Long, userId: Long, scene: Int): BaseResponse<Any>? =
        liveService().ludoReady(BaseParam(LudoBanParam(roomId, userId, scene))).execute().body() as BaseResponse<Any>?

    @Suppress("UNCHECKED_CAST")
    private fun requestBan(roomId: Long, userId: Long, scene: Int): BaseResponse<Any>? =
        liveService().ludoBan(BaseParam(LudoBanParam(roomId, userId, scene))).execute().body() as BaseResponse<Any>?

    /**
     * Joins the game of roomId for userId, paying ludoFee, at seat index.
     */
    @Suppress("UNCHECKED_CAST")
    private fun requestJoin(roomId: Long, userId: Long, scene: Int, ludoFee: Long, index: Int): BaseResponse<Any>? =
        liveService().ludoJoin(BaseParam(LudoJoinParam(roomId, userId, scene, ludoFee, index))).execute().body() as BaseResponse<Any>?

    @Suppress("UNCHECKED_CAST")
    private fun requestLudoExit(roomId: Long, userId: Long, tid: Long, scene: Int): BaseResponse<Any>? =
        liveService().ludoExit(BaseParam(LudoExitParam(roomId, userId, tid, scene))).execute().body() as BaseResponse<Any>?

    @Suppress("UNCHECKED_CAST")
    private fun requestLudoConfirm(config: LudoChessConfigEntity): BaseResponse<Any>? =
        liveService().ludoModeConfirm(BaseParam(config)).execute().body() as BaseResponse<Any>?

    @Suppress("UNCHECKED_CAST")
    private fun requestLudoModeConfirm(config: LudoChessConfigEntity): BaseResponse<Any>? =
        liveService().ludoModeConfirm(BaseParam(config)).execute().body() as BaseResponse<Any>?

    private fun requestAgreeToJoin(tid: Long): BaseResponse<*>? =
        PlainServiceFactory.create(GameService::class.java)
            .agreeToJoinLudo(BaseParam(HashMap<String, Any>().also { it["tid"] = tid })).execute().body()
}
