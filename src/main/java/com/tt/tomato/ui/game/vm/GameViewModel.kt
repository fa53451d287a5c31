/*
 * Game screens ask this view model for server data: player history, game types, game lists, rooms,
 * tasks, rewards, level state and player info. Each public method starts a coroutine in
 * viewModelScope and runs the matching private fetch on Dispatchers.IO. It then assigns the
 * response to that query's LiveData back on the main dispatcher, where observers receive it. Every
 * fetch builds a GameService, wraps its arguments in a BaseParam and goes through executeRequest.
 * Most LiveData can therefore receive null, while gamesByTypeLiveData always gets a response
 * paired with the type that was asked for.
 */
package com.tt.tomato.ui.game.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.response.ResponseCode
import com.tt.tomato.data.http.service.GameService
import com.tt.tomato.data.model.Anchor
import com.tt.tomato.data.model.Game
import com.tt.tomato.data.model.GameLevelCheckEntity
import com.tt.tomato.data.model.GameLevelInfoEntity
import com.tt.tomato.data.model.GameLevelRewardEntity
import com.tt.tomato.data.model.GamePlayerEntity
import com.tt.tomato.data.model.GameTaskDetailEntity
import com.tt.tomato.data.model.GameTaskRewardEntity
import com.tt.tomato.data.model.GameUserInfoEntity
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The shown methods need no particular call order; each request is independent, and a later call
 * simply replaces the LiveData's value when it finishes.
 */
class GameViewModel : BaseViewModel() {

    // 历史游玩游戏
    val gamePlayersLiveData by lazy(LazyThreadSafetyMode.NONE) { MutableLiveData<BaseResponse<List<GamePlayerEntity>>>() }

    // 痴迷游戏
    val popularGamesLiveData by lazy(LazyThreadSafetyMode.NONE) { MutableLiveData<BaseResponse<List<Game>>>() }

    // 根据类型获取游戏列表
    val gamesByTypeLiveData by lazy(LazyThreadSafetyMode.NONE) { MutableLiveData<Pair<String, BaseResponse<List<Game>>>>() }

    // 获取游戏类型
    val gameTypesLiveData by lazy(LazyThreadSafetyMode.NONE) { MutableLiveData<BaseResponse<List<String>>>() }

    // 获取其他游戏类型
    val otherGameTypesLiveData by lazy(LazyThreadSafetyMode.NONE) { MutableLiveData<BaseResponse<List<String>>>() }

    // 获取游戏房间列表
    val gameRoomsLiveData by lazy(LazyThreadSafetyMode.NONE) { MutableLiveData<BaseResponse<List<Anchor>>>() }

    // 获取游戏任务详情
    val gameTaskDetailLiveData by lazy(LazyThreadSafetyMode.NONE) { MutableLiveData<BaseResponse<GameTaskDetailEntity>>() }

    // 领取游戏任务奖励
    val gameTaskRewardLiveData by lazy(LazyThreadSafetyMode.NONE) { MutableLiveData<BaseResponse<GameTaskRewardEntity>>() }

    // 获取游戏等级信息
    val gameLevelInfoLiveData by lazy(LazyThreadSafetyMode.NONE) { MutableLiveData<BaseResponse<GameLevelInfoEntity>>() }

    // 游戏升级奖励列表
    val gameLevelRewardListLiveData by lazy(LazyThreadSafetyMode.NONE) { MutableLiveData<BaseResponse<List<GameLevelRewardEntity>>>() }

    // 游戏等级检查
    val gameLevelCheckLiveData by lazy(LazyThreadSafetyMode.NONE) { MutableLiveData<BaseResponse<GameLevelCheckEntity>>() }

    // 玩家信息
    val userInfoLiveData by lazy(LazyThreadSafetyMode.NONE) { MutableLiveData<BaseResponse<GameUserInfoEntity>>() }

    // 游戏列表
    val chooseGamesLiveData by lazy(LazyThreadSafetyMode.NONE) { MutableLiveData<BaseResponse<List<Game>>>() }

    // confirm game level check
    fun checkGameLevelConfirm() {
        viewModelScope.launch {
            // The response from the confirm call is discarded; no LiveData changes here.
            withContext(Dispatchers.IO) { fetchCheckGameLevelConfirm() }
        }
    }

    // check game level
    fun checkGameLevel() {
        viewModelScope.launch {
            // Assigning through value rather than postValue works because the coroutine resumes on
            // viewModelScope's main dispatcher after withContext returns.
            gameLevelCheckLiveData.value = withContext(Dispatchers.IO) { fetchCheckGameLevel() }
        }
    }

    // get game list
    fun getChooseGames() {
        viewModelScope.launch {
            // If executeRequest yields null, observers receive null and must handle it as a
            // failure.
            chooseGamesLiveData.value = withContext(Dispatchers.IO) { fetchChooseGames() }
        }
    }

    // 获取用户信息
    fun getUserInfo() {
        viewModelScope.launch {
            // Holding the response in a local first behaves the same as assigning it directly; the
            // LiveData is still only touched on the main dispatcher.
            val response = withContext(Dispatchers.IO) { fetchUserInfo() }
            userInfoLiveData.value = response
        }
    }

    // 获取房间
    fun getGameRoomsByType(gameTypeEntity: String) {
        // The type string is sent unchanged as the request's gameType value.
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) { fetchGameRoomsByType(gameTypeEntity) }
            gameRoomsLiveData.value = response
        }
    }

    // 获取历史游戏列表
    fun getGamePlayers() {
        viewModelScope.launch {
            gamePlayersLiveData.value = withContext(Dispatchers.IO) { fetchGamePlayers() }
        }
    }

    // Ludo room navigation
    fun jumpLudoRoom(createLudoRoom: () -> Unit) {
        viewModelScope.launch {
            // There is no withContext here, so runJumpLudoRoom starts on the main dispatcher and
            // is cancelled with the rest of viewModelScope when the view model is cleared.
            runJumpLudoRoom(this@GameViewModel, createLudoRoom)
        }
    }

    // 获取游戏类型
    fun getGameTypes() {
        viewModelScope.launch {
            gameTypesLiveData.value = withContext(Dispatchers.IO) { fetchGameTypes() }
        }
    }

    // 获取痴迷游戏
    fun getPopularGames() {
        viewModelScope.launch {
            popularGamesLiveData.value = withContext(Dispatchers.IO) { fetchPopularGames() }
        }
    }

    // 获取其他游戏类型
    fun getOtherGameTypes() {
        viewModelScope.launch {
            otherGameTypesLiveData.value = withContext(Dispatchers.IO) { fetchOtherGameTypes() }
        }
    }

    // 获取游戏任务详情
    fun getGameTaskDetail() {
        viewModelScope.launch {
            gameTaskDetailLiveData.value = withContext(Dispatchers.IO) { fetchGameTaskDetail() }
        }
    }

    // 根据类型获取游戏列表
    fun getGamesByType(gameTypeEntity: String, pageIndex: Int, pageSize: Int) {
        viewModelScope.launch {
            // The arguments reach the request unchanged: getGamesByType("A", 1, 20) sends gameType
            // "A", offset 1 and limit 20, then publishes "A" paired with the result.
            gamesByTypeLiveData.value = gameTypeEntity to withContext(Dispatchers.IO) { fetchGamesByType(gameTypeEntity, pageIndex, pageSize) }
        }
    }

    // 领取游戏任务奖励
    fun getGameTaskReward(taskId: Long?) {
        viewModelScope.launch {
            // A null taskId is not filtered out and is stored in the parameter map as a null
            // value.
            gameTaskRewardLiveData.value = withContext(Dispatchers.IO) { fetchGameTaskReward(taskId) }
        }
    }

    // 获取游戏升级奖励列表
    fun getGameLevelRewardList() {
        viewModelScope.launch {
            gameLevelRewardListLiveData.value = withContext(Dispatchers.IO) { fetchGameLevelRewardList() }
        }
    }

    // 获取游戏等级信息
    fun getGameLevelInfo() {
        viewModelScope.launch {
            gameLevelInfoLiveData.value = withContext(Dispatchers.IO) { fetchGameLevelInfo() }
        }
    }

    /**
     * A service is requested from PlainServiceFactory on every fetch; this class keeps no
     * reference to it between calls.
     */
    private fun gameService(): GameService = PlainServiceFactory.create(GameService::class.java)

    // The fetches below block until the server answers; a failed response, or a call that throws
    // (no network, a timeout), gives a null body.

    private fun fetchCheckGameLevelConfirm(): BaseResponse<*>? =
        executeRequest { gameService().checkGameLevelConfirm(BaseParam<Any>()).execute().body() }

    /**
     * The calls taking an empty BaseParam<Any>() send no arguments of their own.
     */
    private fun fetchCheckGameLevel(): BaseResponse<GameLevelCheckEntity>? =
        executeRequest { gameService().checkGameLevel(BaseParam<Any>()).execute().body() }

    /**
     * A null result here also reaches chooseGamesLiveData unchanged.
     */
    private fun fetchChooseGames(): BaseResponse<List<Game>>? =
        executeRequest { gameService().getChooseGames(BaseParam<Any>()).execute().body() }

    /**
     * The game-specific user info is fetched without a uid in the parameters, unlike the task and
     * level-info calls.
     */
    private fun fetchUserInfo(): BaseResponse<GameUserInfoEntity>? =
        executeRequest { gameService().getGameUserInfo(BaseParam<Any>()).execute().body() }

    /**
     * A fresh HashMap is built per call, so concurrent requests never share parameters.
     */
    private fun fetchGameRoomsByType(gameType: String): BaseResponse<List<Anchor>>? =
        executeRequest { gameService().getGameRooms(BaseParam(HashMap<String, Any?>().also { it["gameType"] = gameType }))
            .execute().body() }

    /**
     * Null from executeRequest flows straight to gamePlayersLiveData.
     */
    private fun fetchGamePlayers(): BaseResponse<List<GamePlayerEntity>>? =
        executeRequest { gameService().getGamePlayers(BaseParam<Any>()).execute().body() }

    private fun fetchGameTypes(): BaseResponse<List<String>>? =
        executeRequest { gameService().getGameTypes(BaseParam<Any>()).execute().body() }

    private fun fetchPopularGames(): BaseResponse<List<Game>>? =
        executeRequest { gameService().getPopularGames(BaseParam<Any>()).execute().body() }

    private fun fetchOtherGameTypes(): BaseResponse<List<String>>? =
        executeRequest { gameService().getOtherGameTypes(BaseParam<Any>()).execute().body() }

    /**
     * UserManager's current user is read at request time; with no user, user?.uid yields null and
     * the uid entry is sent as null.
     */
    private fun fetchGameTaskDetail(): BaseResponse<GameTaskDetailEntity>? =
        executeRequest { gameService().getGameTaskDetail(
            BaseParam(HashMap<String, Any?>().also { it["uid"] = UserManager.getInstance().user?.uid })
        ).execute().body() }

    /**
     * The result is paired with its type, so a failed request gives a network error response.
     */
    private fun fetchGamesByType(gameType: String, offset: Int, limit: Int): BaseResponse<List<Game>> =
        executeRequest { gameService().getGames(
            BaseParam(HashMap<String, Any?>().also {
                // The three keys match what fetchGamesByType receives: the type, then the offset
                // and limit.
                it["gameType"] = gameType
                it["offset"] = offset
                it["limit"] = limit
            })
        ).execute().body() } ?: BaseResponse.error(ResponseCode.F_NET_ERROR)

    /**
     * Unlike the list queries, the reward claim carries both the current uid and the task id.
     */
    private fun fetchGameTaskReward(taskId: Long?): BaseResponse<GameTaskRewardEntity>? =
        executeRequest { gameService().getGameTaskReward(
            BaseParam(HashMap<String, Any?>().also {
                // The uid comes from the user present when the IO block runs, not when
                // getGameTaskReward was called.
                it["uid"] = UserManager.getInstance().user?.uid
                it["taskId"] = taskId
            })
        ).execute().body() }

    /**
     * The reward list is requested without any uid or level argument.
     */
    private fun fetchGameLevelRewardList(): BaseResponse<List<GameLevelRewardEntity>>? =
        executeRequest { gameService().getGameLevelRewardList(BaseParam<Any>()).execute().body() }

    /**
     * The level info is requested with the same uid lookup as the task detail, so it too sends a
     * null uid when no user is present.
     */
    private fun fetchGameLevelInfo(): BaseResponse<GameLevelInfoEntity>? =
        executeRequest { gameService().getGameLevelInfo(
            BaseParam(HashMap<String, Any?>().also { it["uid"] = UserManager.getInstance().user?.uid })
        ).execute().body() }
}
