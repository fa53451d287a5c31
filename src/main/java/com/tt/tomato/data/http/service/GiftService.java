/*
 * Declares the Retrofit endpoints for gifts: listing gifts, bag items and outfits, sending them
 * singly or in multi form, ranking senders and receivers, and claiming watch rewards. Every method
 * returns LiveData of a BaseResponse, and each request body is a BaseParam.
 */
package com.tt.tomato.data.http.service;

import androidx.lifecycle.LiveData;

import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.GiftParam;
import com.tt.tomato.data.http.param.GiftRankParam;
import com.tt.tomato.data.http.param.GiftReceivedParam;
import com.tt.tomato.data.http.param.HostLiveFinishUser;
import com.tt.tomato.data.http.param.RoomGiftRankParam;
import com.tt.tomato.data.http.param.SendGiftMultiParam;
import com.tt.tomato.data.http.param.SendGiftOutfitMultiParam;
import com.tt.tomato.data.http.param.SendGiftOutfitParam;
import com.tt.tomato.data.http.param.SendGiftParam;
import com.tt.tomato.data.http.param.WatchRewardParam;
import com.tt.tomato.data.http.param.WearGiftOutfitParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.GiftHourRank;
import com.tt.tomato.data.model.GiftList;
import com.tt.tomato.data.model.GiftOutfitEntity;
import com.tt.tomato.data.model.GiftRank;
import com.tt.tomato.data.model.GiftReceive;
import com.tt.tomato.data.model.GiftSend;
import com.tt.tomato.data.model.GiftWallEntity;
import com.tt.tomato.data.model.LiveFinishUser;
import com.tt.tomato.data.model.MultiGuestLiveRank;
import com.tt.tomato.data.model.WatchRewardEntity;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The gift and bag calls mirror each other. fetchGifts and fetchBags share GiftParam and GiftList,
 * and sendGift and sendBag share SendGiftParam and reply with GiftSend, so a change to one payload
 * class affects both routes.
 */
public interface GiftService {
    @POST("/gift/list")
    LiveData<BaseResponse<GiftList>> fetchGifts(@Body BaseParam<GiftParam> param);

    /**
     * Raw BaseParam means the body accepts any payload type.
     */
    @POST("/scene/list")
    LiveData<BaseResponse<List<GiftOutfitEntity>>> fetchGiftOutfit(@Body BaseParam param);

    @POST("/gift/list/bag")
    LiveData<BaseResponse<GiftList>> fetchBags(@Body BaseParam<GiftParam> param);

    @POST("/gift/send")
    LiveData<BaseResponse<GiftSend>> sendGift(@Body BaseParam<SendGiftParam> param);

    /**
     * Outfit sends and wearGiftOutfit reply with a raw BaseResponse, so no payload is mapped,
     * unlike the gift sends that return GiftSend.
     */
    @POST("/scene/send")
    LiveData<BaseResponse> sendGiftOutfit(@Body BaseParam<SendGiftOutfitParam> param);

    @POST("/scene/use")
    LiveData<BaseResponse> wearGiftOutfit(@Body BaseParam<WearGiftOutfitParam> param);

    @POST("/gift/send/bag")
    LiveData<BaseResponse<GiftSend>> sendBag(@Body BaseParam<SendGiftParam> param);

    @POST("/scene/send/multi")
    LiveData<BaseResponse> sendGiftOutfitMulti(@Body BaseParam<SendGiftOutfitMultiParam> param);

    /**
     * Multi sends use SendGiftMultiParam for both the gift and bag routes and still decode a
     * single GiftSend.
     */
    @POST("/gift/send/multi")
    LiveData<BaseResponse<GiftSend>> sendGiftMulti(@Body BaseParam<SendGiftMultiParam> param);

    @POST("/gift/send/bag/multi")
    LiveData<BaseResponse<GiftSend>> sendBagMulti(@Body BaseParam<SendGiftMultiParam> param);

    @POST("/gift/list/receive/summary")
    LiveData<BaseResponse<List<GiftReceive>>> fetchReceivedGifts(@Body BaseParam<GiftReceivedParam> param);

    /**
     * Version 2 of the receive summary decodes one GiftWallEntity instead of the list of
     * GiftReceive that the first version returns.
     */
    @POST("/gift/list/receive/summary/v2")
    LiveData<BaseResponse<GiftWallEntity>> fetchReceivedGiftsV2(@Body BaseParam<GiftReceivedParam> param);

    @POST("/gift/list/receive/rank")
    LiveData<BaseResponse<List<GiftRank>>> fetchReceivedGiftRanks(@Body BaseParam<GiftRankParam> param);

    @POST("/gift/list/receive/rank/with/self")
    LiveData<BaseResponse<GiftHourRank>> fetchReceivedGiftHourRanks(@Body BaseParam<GiftRankParam> param);


    /**
     * fetchMultiGuestLiveRanks further down posts to this same route with a RoomGiftRankParam and
     * decodes the reply as MultiGuestLiveRank items. The model class therefore depends on which
     * method is called, not on the route.
     */
    @POST("/gift/list/send/rank")
    LiveData<BaseResponse<List<GiftRank>>> fetchSentGiftRanks(@Body BaseParam<GiftRankParam> param);

    /**
     * The body type is HostLiveFinishUser from the param package, while the reply uses the
     * LiveFinishUser model.
     */
    @POST("/gift/list/send/rank/in/bean/after/live")
    LiveData<BaseResponse<List<LiveFinishUser>>> fetchLiveFinishUsers(@Body BaseParam<HostLiveFinishUser> param);

    /**
     * 房间内的麦位上的人群的积分
     */
    @POST("/gift/list/send/rank")
    LiveData<BaseResponse<List<MultiGuestLiveRank>>> fetchMultiGuestLiveRanks(@Body BaseParam<RoomGiftRankParam> param);

    /**
     * 领取奖励
     */
    @POST("/event/e2023/watch/app/rewards")
    LiveData<BaseResponse<WatchRewardEntity>> watchRewards(@Body BaseParam<WatchRewardParam> param);

    /**
     * 消耗奖励
     */
    @POST("/event/e2023/watch/app/rewards/open")
    LiveData<BaseResponse> watchRewardsOpen(@Body BaseParam<WatchRewardParam> param);
}
