/*
 * Declares the Retrofit endpoints for the game center: task lists and rewards, game and room
 * listings, game types, player ranks, level info and checks, and joining a Ludo game. Every method
 * returns a Call, so requests go out only when the caller runs execute() or enqueue(). Most take a
 * raw BaseParam, which leaves the payload type unchecked.
 */
package com.tt.tomato.data.http.service;

import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.Game;
import com.tt.tomato.data.model.GameLevelCheckEntity;
import com.tt.tomato.data.model.GameLevelInfoEntity;
import com.tt.tomato.data.model.GameLevelRewardEntity;
import com.tt.tomato.data.model.GamePlayerEntity;
import com.tt.tomato.data.model.GameTaskDetailEntity;
import com.tt.tomato.data.model.GameTaskRewardEntity;
import com.tt.tomato.data.model.GameUserInfoEntity;
import com.tt.tomato.data.model.LudoRoomEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GameService {
    // 领取奖励
    @POST("/game/center/task/reward")
    Call<BaseResponse<GameTaskRewardEntity>> getGameTaskReward(@Body BaseParam param);

    // 游戏任务列表
    @POST("/game/center/task")
    Call<BaseResponse<GameTaskDetailEntity>> getGameTaskDetail(@Body BaseParam param);

    // 房间游戏列表
    @POST("/game/center/game/list")
    Call<BaseResponse<List<Anchor>>> getGameRooms(@Body BaseParam<Object> param);

    // 游戏
    @POST("/game/center/list")
    Call<BaseResponse<List<Game>>> getGames(@Body BaseParam<Object> param);

    //热门游戏
    @POST("/game/center/best/game")
    Call<BaseResponse<List<Game>>> getPopularGames(@Body BaseParam param);

    /**
     * Game types come back as plain strings, not model objects; getOtherGameTypes uses the same
     * shape on a separate route.
     */
    @POST("/game/center/game/type")
    Call<BaseResponse<List<String>>> getGameTypes(@Body BaseParam param);

    @POST("/game/center/game/other/type")
    Call<BaseResponse<List<String>>> getOtherGameTypes(@Body BaseParam param);

    //房间游戏
    @POST("/voice/game/room/tag")
    Call<BaseResponse<List<Game>>> getChooseGames(@Body BaseParam param);

    //用户玩过的游戏
    @POST("/game/center/active/user/rank")
    Call<BaseResponse<List<GamePlayerEntity>>> getGamePlayers(@Body BaseParam param);

    //游戏等级信息
    @POST("/game/center/level")
    Call<BaseResponse<GameLevelInfoEntity>> getGameLevelInfo(@Body BaseParam param);

    //游戏等级奖励
    @POST("/game/center/level/reward/info")
    Call<BaseResponse<List<GameLevelRewardEntity>>> getGameLevelRewardList(@Body BaseParam param);

    //游戏等级检查
    @POST("/game/center/level/check")
    Call<BaseResponse<GameLevelCheckEntity>> checkGameLevel(@Body BaseParam param);

    //游戏等级检查确定
    @POST("/game/center/level/check/confirm")
    Call<BaseResponse> checkGameLevelConfirm(@Body BaseParam param);

    /**
     * Decodes the game center's own GameUserInfoEntity, a different model from the account-level
     * user info.
     */
    @POST("/game/center/user/info")
    Call<BaseResponse<GameUserInfoEntity>> getGameUserInfo(@Body BaseParam param);

    /**
     * Confirming a Ludo invite decodes its reply with GameTaskRewardEntity, the same type
     * getGameTaskReward uses.
     */
    @POST("/common/invite/ludo/confirmed")
    Call<BaseResponse<GameTaskRewardEntity>> agreeToJoinLudo(@Body BaseParam param);

    /**
     * Posts to the /main route group, like the anchor lookups, yet decodes a LudoRoomEntity.
     */
    @POST("/main/get/ludo")
    Call<BaseResponse<LudoRoomEntity>> getLudo(@Body BaseParam param);
}
