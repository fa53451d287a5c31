/*
 * Retrofit endpoints used around a live stream. On the host side they cover prepare, start, stop
 * and the switch to private mode with its income. On the viewer side they cover entry (free,
 * ticket, password or per-minute paid), exit and heartbeats. They also cover audience and admin
 * lists, stats, chat history, stickers, shared config, watch history, wishlist and daily rewards,
 * the Ludo game, invitations, the auto-welcome text and the anchor location. Each method is a POST
 * of a BaseParam body. LiveData methods need a matching call adapter on the Retrofit instance,
 * while Call methods send nothing until executed or enqueued. The per-minute charge, the config
 * fetch and the audience heartbeat are each declared once per return style.
 */
package com.tt.tomato.data.http.service;

import androidx.lifecycle.LiveData;

import com.tt.tomato.data.http.param.AudienceTouchParam;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.CheckParam;
import com.tt.tomato.data.http.param.EntryLiveParam;
import com.tt.tomato.data.http.param.EntryTicketLiveParam;
import com.tt.tomato.data.http.param.EntryTimeChargeLiveParam;
import com.tt.tomato.data.http.param.ExitLiveParam;
import com.tt.tomato.data.http.param.FaceRecognitionParam;
import com.tt.tomato.data.http.param.LiveOffParam;
import com.tt.tomato.data.http.param.LiveOnParam;
import com.tt.tomato.data.http.param.LivePageParam;
import com.tt.tomato.data.http.param.LiveParam;
import com.tt.tomato.data.http.param.LudoBanParam;
import com.tt.tomato.data.http.param.LudoEndParam;
import com.tt.tomato.data.http.param.LudoExitParam;
import com.tt.tomato.data.http.param.LudoJoinParam;
import com.tt.tomato.data.http.param.PageParam;
import com.tt.tomato.data.http.param.SaveWatchHistoryParam;
import com.tt.tomato.data.http.param.SecretLiveChangeParam;
import com.tt.tomato.data.http.param.SecretLiveIncomeParam;
import com.tt.tomato.data.http.param.WatchHistoryParam;
import com.tt.tomato.data.http.param.WishlistParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.CommonConfigEntity;
import com.tt.tomato.data.model.InviteAudienceEntity;
import com.tt.tomato.data.model.LiveEntryData;
import com.tt.tomato.data.model.LiveOnData;
import com.tt.tomato.data.model.LivePrepare;
import com.tt.tomato.data.model.LiveStats;
import com.tt.tomato.data.model.LiveWelcomeEntity;
import com.tt.tomato.data.model.PayPriceMinuteData;
import com.tt.tomato.data.model.SecretLiveData;
import com.tt.tomato.data.model.TomatoRewardInfoEntity;
import com.tt.tomato.data.model.UserRelation;
import com.tt.tomato.data.model.WatchHistoryInfoEntity;
import com.tt.tomato.data.model.WishlistPanelEntity;
import com.tt.tomato.data.model.ludo_chess.LudoChessConfigEntity;
import com.tt.tomato.filter.EffectBundle;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Per-minute entry uses two different shapes. firstEntryTimeChargeLive sends an EntryLiveParam to
 * "/live/pay/price/minute/first" and reads LiveEntryData, while both later minute calls send an
 * EntryTimeChargeLiveParam to "/live/pay/price/minute" and read PayPriceMinuteData. checkConfig
 * and callCheckConfig send a CommonConfigEntity, the same type they read back. Ludo calls share
 * payload types: start and end both send LudoEndParam, and ban, ready and unReady all send
 * LudoBanParam. The invite, share and auto-welcome calls take BaseParam<Object>, so their payload
 * shape is not checked by the compiler.
 */
public interface LiveService {

    /**
     * 主播开播
     */
    @POST("/live/on")
    Call<BaseResponse<LiveEntryData>> liveOn(@Body BaseParam<LiveOnParam> param);

    /**
     * 主播准备数据
     */
    @POST("/live/prepare")
    LiveData<BaseResponse<LivePrepare>> prepare(@Body BaseParam param);

    /**
     * 主播关播
     */
    @POST("/live/off")
    LiveData<BaseResponse<LiveEntryData>> liveOff(@Body BaseParam<LiveOffParam> param);

    /**
     * 切换为私密直播
     */
    @POST("/live/trans2privacy")
    LiveData<BaseResponse<LiveOnData>> secretLiveChange(@Body BaseParam<SecretLiveChangeParam> param);

    /**
     * 私密直播收入
     */
    @POST("/live/getPrivacyIncome")
    LiveData<BaseResponse<SecretLiveData>> getSecretLiveData(@Body BaseParam<SecretLiveIncomeParam> param);

    /**
     * 进入直播
     */
    @POST("/live/entry")
    LiveData<BaseResponse<LiveEntryData>> entryLive(@Body BaseParam<EntryLiveParam> param);

    /**
     * 人脸识别
     */
    @POST("/live/faceRecognition")
    Call<BaseResponse> faceRecognition(@Body BaseParam<FaceRecognitionParam> param);

    /**
     * 进入直播, 收费
     */
    @POST("/live/pay/price")
    LiveData<BaseResponse<LiveEntryData>> entryTicketLive(@Body BaseParam<EntryLiveParam> param);

    /**
     * 第一次进入按分钟收费直播
     */
    @POST("/live/pay/price/minute/first")
    LiveData<BaseResponse<LiveEntryData>> firstEntryTimeChargeLive(@Body BaseParam<EntryLiveParam> param);

    /**
     * 进入直播, 按分钟收费
     */
    @POST("/live/pay/price/minute")
    Call<BaseResponse<PayPriceMinuteData>> callEntryTimeChargeLive(@Body BaseParam<EntryTimeChargeLiveParam> param);

    /**
     * 进入直播, 按分钟收费
     */
    @POST("/live/pay/price/minute")
    LiveData<BaseResponse<PayPriceMinuteData>> entryTimeChargeLive(@Body BaseParam<EntryTimeChargeLiveParam> param);

    /**
     * 进入直播, 收费 密码
     */
    @POST("/live/pay/passphrase")
    LiveData<BaseResponse<LiveEntryData>> entryPwdLive(@Body BaseParam<EntryTicketLiveParam> param);

    /**
     * 退出直播
     */
    @POST("/live/exit")
    LiveData<BaseResponse> exitLive(@Body BaseParam<ExitLiveParam> param);

    /**
     * 播放端心跳
     */
    @POST("/live/misc/hb")
    Call<BaseResponse> watchTouch(@Body BaseParam<LiveParam> param);

    /**
     * 获取观众列表
     */
    @POST("/live/audiences")
    LiveData<BaseResponse<List<UserRelation>>> fetchAudiences(@Body BaseParam<LivePageParam> param);

    /**
     * 获取管理列表
     */
    @POST("/live/administers")
    LiveData<BaseResponse<List<UserRelation>>> fetchAdmins(@Body BaseParam<LivePageParam> param);

    /**
     * 获取直播统计数据
     */
    @POST("/live/value")
    LiveData<BaseResponse<LiveStats>> fetchLiveStats(@Body BaseParam<LiveParam> param);

    /**
     * 获取直播消息
     */
    @POST("/live/chatHistory")
    LiveData<BaseResponse<List<PayloadWrapper>>> chatHistory(@Body BaseParam<Object> param);

    /**
     * 获取贴纸特效列表
     */
    @POST("/stickers/getList")
    LiveData<BaseResponse<List<EffectBundle>>> fetchEffect(@Body BaseParam param);

    /**
     * 获取通用配置
     */
    @POST("/misc/config")
    LiveData<BaseResponse<CommonConfigEntity>> checkConfig(@Body BaseParam<CommonConfigEntity> param);

    /**
     * 获取通用配置
     */
    @POST("/misc/config")
    Call<BaseResponse<CommonConfigEntity>> callCheckConfig(@Body BaseParam<CommonConfigEntity> param);

    /**
     * 直播轮询
     */
    @POST("/live/touch")
    Call<BaseResponse> checkLive(@Body BaseParam<LiveOffParam> param);

    /**
     * 查询观看记录
     */
    @POST("/watchHistory/getWatchHistory")
    LiveData<BaseResponse<WatchHistoryInfoEntity>> getWatchHistory(@Body BaseParam<WatchHistoryParam> param);

    /**
     * 清除观看记录
     */
    @POST("/watchHistory/cleanWatchHistory")
    Call<BaseResponse> clearWatchHistory(@Body BaseParam<WatchHistoryParam> param);

    /**
     * 保存观看记录
     */
    @POST("/watchHistory/saveWatchHistory")
    Call<BaseResponse> saveWatchHistory(@Body BaseParam<SaveWatchHistoryParam> param);

    /**
     * 领取心愿单奖励
     */
    @POST("/event/wishlist/app/prize")
    LiveData<BaseResponse> getWishlistReward(@Body BaseParam<WishlistParam> param);

    /**
     * 心愿单列表
     */
    @POST("/event/wishlist/app/poll")
    Call<BaseResponse<WishlistPanelEntity>> getWishlist(@Body BaseParam<WishlistParam> param);

    /**
     * 每日观看奖励信息
     */
    @POST("/gift/app/giftDailyWatch")
    LiveData<BaseResponse<TomatoRewardInfoEntity>> getTomatoInfo(@Body BaseParam param);

    /**
     * 观众心跳
     */
    @POST("/audience/hb")
    Call<BaseResponse> callAudienceTouch(@Body BaseParam<AudienceTouchParam> param);

    /**
     * 观众心跳
     */
    @POST("/audience/hb")
    LiveData<BaseResponse> audienceTouch(@Body BaseParam<AudienceTouchParam> param);

    /**
     * Ludo游戏开始
     */
    @POST("/event/game/ludo/start")
    Call<BaseResponse> ludoModeStart(@Body BaseParam<LudoEndParam> param);

    /**
     * Ludo游戏结束
     */
    @POST("/event/game/ludo/end")
    Call<BaseResponse> ludoModeEnd(@Body BaseParam<LudoEndParam> param);

    /**
     * Ludo游戏禁止
     */
    @POST("/event/game/ludo/ban")
    Call<BaseResponse> ludoBan(@Body BaseParam<LudoBanParam> param);

    /**
     * 加入Ludo游戏
     */
    @POST("/event/game/ludo/join")
    Call<BaseResponse> ludoJoin(@Body BaseParam<LudoJoinParam> param);

    /**
     * 确认Ludo游戏模式
     */
    @POST("/event/game/ludo/modeConfirm")
    Call<BaseResponse> ludoModeConfirm(@Body BaseParam<LudoChessConfigEntity> param);

    /**
     * 退出Ludo游戏
     */
    @POST("/event/game/ludo/exit")
    Call<BaseResponse> ludoExit(@Body BaseParam<LudoExitParam> param);

    /**
     * Ludo游戏准备
     */
    @POST("/event/game/ludo/ready")
    Call<BaseResponse> ludoReady(@Body BaseParam<LudoBanParam> param);

    /**
     * Ludo游戏取消准备
     */
    @POST("/event/game/ludo/unReady")
    Call<BaseResponse> ludoCancelReady(@Body BaseParam<LudoBanParam> param);

    /**
     * Ludo直播列表
     */
    @POST("/main/list/ludo")
    Call<BaseResponse<List<Anchor>>> ludoList(@Body BaseParam<PageParam> param);

    /**
     * invite相关
     */
    @POST("/common/invite/fans")
    Call<BaseResponse<List<InviteAudienceEntity>>> inviteFans(@Body BaseParam<Object> param);

    /**
     * invite相关
     */
    @POST("/common/invite/follow")
    Call<BaseResponse<List<InviteAudienceEntity>>> inviteFollow(@Body BaseParam<Object> param);

    /**
     * invite相关
     */
    @POST("/common/invite/hall")
    Call<BaseResponse<List<InviteAudienceEntity>>> inviteHall(@Body BaseParam<Object> param);

    /**
     * invite相关
     */
    @POST("/common/invite/confirmed")
    Call<BaseResponse> confirmed(@Body BaseParam<Object> param);

    /**
     * 获取自动欢迎语
     */
    @POST("/common/autoWelcome/get")
    Call<BaseResponse<LiveWelcomeEntity>> autoWelcomeGet(@Body BaseParam<Object> param);

    /**
     * 保存自动欢迎语
     */
    @POST("/common/autoWelcome/save")
    Call<BaseResponse> autoWelcomeSave(@Body BaseParam<Object> param);

    /**
     * invite相关
     */
    @POST("/common/invite/refuse")
    Call<BaseResponse> refuse(@Body BaseParam<Object> param);

    /**
     * invite相关
     */
    @POST("/common/invite/send")
    Call<BaseResponse> inviteSend(@Body BaseParam<Object> param);

    /**
     * invite相关
     */
    @POST("/common/invite/share/fans")
    Call<BaseResponse<List<InviteAudienceEntity>>> shareInviteFans(@Body BaseParam<Object> param);

    /**
     * invite相关
     */
    @POST("/common/invite/share/follow")
    Call<BaseResponse<List<InviteAudienceEntity>>> shareInviteFollow(@Body BaseParam<Object> param);

    /**
     * invite相关
     */
    @POST("/common/invite/share/confirmed")
    Call<BaseResponse> shareConfirmed(@Body BaseParam<Object> param);

    /**
     * invite相关
     */
    @POST("/common/invite/share/send")
    Call<BaseResponse> shareInviteSend(@Body BaseParam<Object> param);

    /**
     * invite相关
     */
    @POST("/common/invite/share/refuse")
    Call<BaseResponse> shareRefuse(@Body BaseParam<Object> param);

    /**
     * invite相关
     */
    @POST("/common/invite/share/refresh")
    Call<BaseResponse> shareRefresh(@Body BaseParam<Object> param);

    /**
     * Sends a CheckParam, the same payload type LoginService.checkLogin sends, to
     * "/live/updateAnchorLocation". It returns Call, so the caller decides when it runs.
     */
    @POST("/live/updateAnchorLocation")
    Call<BaseResponse> uploadLocation(@Body BaseParam<CheckParam> param);

}
