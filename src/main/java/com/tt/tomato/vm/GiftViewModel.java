/*
 * Builds request parameters for gift, bag, rank, outfit and watch-reward calls, wraps each in a
 * BaseParam and passes it to a GiftService made by ServiceFactory, returning that service's
 * LiveData for the caller to observe. fetchGiftOutfit is the one request that sends an empty
 * BaseParam. Apart from these requests, the class holds screen state in MutableLiveData fields
 * that views share through getters and setters. No request writes into those fields, so the two
 * halves work independently. setAccount and setFlag use postValue and may be called from any
 * thread; setOutfitList and setSelectedOutfit use setValue and need the main thread.
 */
package com.tt.tomato.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tt.tomato.data.http.ServiceFactory;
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
import com.tt.tomato.data.http.service.GiftService;
import com.tt.tomato.data.model.Account;
import com.tt.tomato.data.model.GiftHourRank;
import com.tt.tomato.data.model.GiftList;
import com.tt.tomato.data.model.GiftOutfitEntity;
import com.tt.tomato.data.model.GiftRank;
import com.tt.tomato.data.model.GiftReceive;
import com.tt.tomato.data.model.GiftSend;
import com.tt.tomato.data.model.GiftWallEntity;
import com.tt.tomato.data.model.LiveFinishUser;
import com.tt.tomato.data.model.MultiGuestLiveRank;
import com.tt.tomato.data.model.RankPeriod;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.WatchRewardEntity;
import com.tt.tomato.data.model.manager.UserManager;

import java.util.List;

public class GiftViewModel extends ViewModel {
    /**
     * Has no initial value, so observers receive nothing until setAccount posts one.
     */
    private final MutableLiveData<Account> accountLiveData = new MutableLiveData<>();
    /**
     * Starts at false, so an observer gets false at once, before any setFlag call.
     */
    private final MutableLiveData<Boolean> flagLiveData = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> enabledLiveData = new MutableLiveData<>(false);
    /**
     * Has no initial value; it holds only what setSelectedOutfit stores.
     */
    private final MutableLiveData<GiftOutfitEntity> selectedOutfitLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<GiftOutfitEntity>> outfitListLiveData = new MutableLiveData<>();

    /**
     * If no user is signed in, userId stays null and is sent as null instead of throwing. The raw
     * BaseResponse leaves the response body untyped.
     */
    public LiveData<BaseResponse> openWatchReward() {
        User user = UserManager.getInstance().getUser();
        Long userId = null;
        if (user != null) {
            userId = user.getUid();
        }
        WatchRewardParam param = new WatchRewardParam(userId);
        return ServiceFactory.create(GiftService.class).watchRewardsOpen(new BaseParam<>(param));
    }

    /**
     * Uses the same user lookup as openWatchReward, so a signed-out user is sent as a null id.
     */
    public LiveData<BaseResponse<WatchRewardEntity>> fetchWatchRewards() {
        User user = UserManager.getInstance().getUser();
        Long userId = null;
        if (user != null) {
            userId = user.getUid();
        }
        WatchRewardParam param = new WatchRewardParam(userId);
        return ServiceFactory.create(GiftService.class).watchRewards(new BaseParam<>(param));
    }

    /**
     * Returns the mutable holder, so callers can also write to it directly without going through
     * setFlag.
     */
    public MutableLiveData<Boolean> getFlagLiveData() {
        return flagLiveData;
    }

    public LiveData<BaseResponse<List<GiftOutfitEntity>>> fetchGiftOutfit() {
        return ServiceFactory.create(GiftService.class).fetchGiftOutfit(new BaseParam<>());
    }

    /**
     * Sends the same GiftParam as fetchGifts; only the service endpoint differs.
     */
    public LiveData<BaseResponse<GiftList>> fetchBags(long roomId) {
        GiftParam giftParam = new GiftParam(roomId);
        return ServiceFactory.create(GiftService.class).fetchBags(new BaseParam<>(giftParam));
    }

    /**
     * The signature takes pageIndex before pageSize, but GiftRankParam receives them in the
     * opposite order. For example, calling with (…, 2, 20) builds the param with (…, 20, 2).
     */
    public LiveData<BaseResponse<List<GiftRank>>> fetchReceivedGiftRanks(String giftIndexAlias, Long giftCategoryId, RankPeriod period, int pageIndex, int pageSize) {
        GiftRankParam param = new GiftRankParam(giftIndexAlias, giftCategoryId, period, pageSize, pageIndex);
        return ServiceFactory.create(GiftService.class).fetchReceivedGiftRanks(new BaseParam<>(param));
    }

    /**
     * postValue hands the value to the main thread later. If it is posted twice before dispatch,
     * observers see only the last value.
     */
    public void setAccount(Account account) {
        this.accountLiveData.postValue(account);
    }

    /**
     * Uses the same GiftReceivedParam as fetchReceivedGifts, but calls a different endpoint that
     * yields a GiftWallEntity instead of a list.
     */
    public LiveData<BaseResponse<GiftWallEntity>> fetchReceivedGiftsV2(long userId, int pIndex, int pSize) {
        GiftReceivedParam param = new GiftReceivedParam(userId, pIndex, pSize);
        return ServiceFactory.create(GiftService.class).fetchReceivedGiftsV2(new BaseParam<>(param));
    }

    /**
     * Builds the same Source.LIVE param as sendLiveBag but calls sendGift instead of sendBag.
     * amount is boxed and may be null.
     */
    public LiveData<BaseResponse<GiftSend>> sendLiveGift(long targetUserId, long commentId, long giftId, Long amount, long totalDiamond) {
        SendGiftParam param = new SendGiftParam(targetUserId, commentId, giftId, amount, totalDiamond,
                SendGiftParam.Source.LIVE);
        return ServiceFactory.create(GiftService.class).sendGift(new BaseParam<>(param));
    }


    public LiveData<BaseResponse<GiftSend>> sendLiveBag(long targetUserId, long commentId, long giftId, Long amount, long totalDiamond) {
        SendGiftParam param = new SendGiftParam(targetUserId, commentId, giftId, amount, totalDiamond,
                SendGiftParam.Source.LIVE);
        return ServiceFactory.create(GiftService.class).sendBag(new BaseParam<>(param));
    }

    public LiveData<Account> getAccountLiveData() {
        return accountLiveData;
    }

    public LiveData<GiftOutfitEntity> getSelectedOutfitLiveData() {
        return selectedOutfitLiveData;
    }

    public LiveData<BaseResponse<List<GiftRank>>> fetchSentGiftRanks(String giftIndexAlias, Long giftCategoryId, RankPeriod period, int pageIndex, int pageSize) {
        // Same argument order as fetchReceivedGiftRanks, with pageSize before pageIndex.
        GiftRankParam param = new GiftRankParam(giftIndexAlias, giftCategoryId, period, pageSize, pageIndex);
        return ServiceFactory.create(GiftService.class).fetchSentGiftRanks(new BaseParam<>(param));
    }

    /**
     * HostLiveFinishUser takes liveId last, after page and pageSize.
     */
    public LiveData<BaseResponse<List<LiveFinishUser>>> fetchLiveFinishUsers(long liveId, int page, int pageSize) {
        HostLiveFinishUser param = new HostLiveFinishUser(page, pageSize, liveId);
        return ServiceFactory.create(GiftService.class).fetchLiveFinishUsers(new BaseParam<>(param));
    }

    /**
     * Tags the request Source.ROOM rather than LIVE and passes boolType through unchanged. It
     * matches sendGiftMulti except for the sendBagMulti endpoint.
     */
    public LiveData<BaseResponse<GiftSend>> sendBagMulti(long targetUserId, long commentId, long[] giftId, Long amount, long totalDiamond, boolean boolType) {
        SendGiftMultiParam param = new SendGiftMultiParam(targetUserId, commentId, giftId, amount, totalDiamond,
                SendGiftParam.Source.ROOM, boolType);
        return ServiceFactory.create(GiftService.class).sendBagMulti(new BaseParam<>(param));
    }

    public void setFlag(boolean flag) {
        this.flagLiveData.postValue(flag);
    }

    /**
     * The comment id is fixed at 0L, amount at null and totalDiamond at 1L, with Source.CHAT.
     * sendChatBag uses the same values with the sendBag endpoint.
     */
    public LiveData<BaseResponse<GiftSend>> sendChatGift(long targetUserId, long giftId) {
        SendGiftParam param = new SendGiftParam(targetUserId, 0L, giftId, null, 1L,
                SendGiftParam.Source.CHAT);
        return ServiceFactory.create(GiftService.class).sendGift(new BaseParam<>(param));
    }

    public LiveData<List<GiftOutfitEntity>> getOutfitListLiveData() {
        return outfitListLiveData;
    }

    public LiveData<BaseResponse<GiftList>> fetchGifts(long roomId) {
        GiftParam giftParam = new GiftParam(roomId);
        return ServiceFactory.create(GiftService.class).fetchGifts(new BaseParam<>(giftParam));
    }
    /**
     * setValue delivers to active observers right away and must run on the main thread.
     */
    public void setOutfitList(List<GiftOutfitEntity> entityList) {
        outfitListLiveData.setValue(entityList);
    }


    /**
     * Builds the same param as sendBagMulti but calls the sendGiftMulti endpoint.
     */
    public LiveData<BaseResponse<GiftSend>> sendGiftMulti(long targetUserId, long commentId, long[] giftId, Long amount, long totalDiamond, boolean b) {
        SendGiftMultiParam param = new SendGiftMultiParam(targetUserId, commentId, giftId, amount, totalDiamond,
                SendGiftParam.Source.ROOM, b);
        return ServiceFactory.create(GiftService.class).sendGiftMulti(new BaseParam<>(param));
    }


    /**
     * Requires a signed-in user. getUser() is dereferenced without a null check, unlike in
     * openWatchReward.
     */
    public LiveData<BaseResponse> sendGiftOutfit(long roomId, long outfitId, Long num) {
        long hostId = UserManager.getInstance().getUser().getUid();
        // Fixed at 1, the same as in sendGiftOutfitMulti.
        int type = 1;
        // num is boxed and passed through as given, so it may be null.
        SendGiftOutfitParam param = new SendGiftOutfitParam(type, roomId, outfitId, hostId, num);
        return ServiceFactory.create(GiftService.class).sendGiftOutfit(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<List<GiftReceive>>> fetchReceivedGifts(long guestId, int pageIndex, int pageSize) {
        GiftReceivedParam param = new GiftReceivedParam(guestId, pageIndex, pageSize);
        return ServiceFactory.create(GiftService.class).fetchReceivedGifts(new BaseParam<>(param));
    }

    /**
     * Must be called on the main thread, because it uses setValue.
     */
    public void setSelectedOutfit(GiftOutfitEntity entity) {
        selectedOutfitLiveData.setValue(entity);
    }

    /**
     * The period is fixed at HALF_HOURLY with no alias or category. As in the other rank calls,
     * pageSize is passed before pageIndex.
     */
    public LiveData<BaseResponse<GiftHourRank>> fetchReceivedGiftHourRanks(int pageIndex, int pageSize) {
        GiftRankParam param = new GiftRankParam(null, null, RankPeriod.HALF_HOURLY, pageSize, pageIndex);
        return ServiceFactory.create(GiftService.class).fetchReceivedGiftHourRanks(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<GiftSend>> sendChatBag(long targetUserId, long giftId) {
        SendGiftParam param = new SendGiftParam(targetUserId, 0L, giftId, null, 1L, SendGiftParam.Source.CHAT);
        return ServiceFactory.create(GiftService.class).sendBag(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<List<MultiGuestLiveRank>>> fetchMultiGuestLiveRanks(long liveId, int pIndex, int pSize) {
        // RoomGiftRankParam takes pSize before pIndex, the reverse of this method's parameters.
        RoomGiftRankParam param = new RoomGiftRankParam(liveId, pSize, pIndex);
        return ServiceFactory.create(GiftService.class).fetchMultiGuestLiveRanks(new BaseParam<>(param));
    }

    /**
     * outfitId is an int here, while the send-outfit methods take a long.
     */
    public LiveData<BaseResponse> wearGiftOutfit(int outfitId) {
        WearGiftOutfitParam param = new WearGiftOutfitParam(outfitId);
        return ServiceFactory.create(GiftService.class).wearGiftOutfit(new BaseParam<>(param));
    }

    public LiveData<BaseResponse> sendGiftOutfitMulti(long roomId, long outfitId, List<Long> userIds) {
        // Same signed-in precondition and hostId source as sendGiftOutfit.
        long hostId = UserManager.getInstance().getUser().getUid();
        int type = 1;
        // Unlike sendGiftOutfit, this passes a list of recipient user ids and no num.
        SendGiftOutfitMultiParam param = new SendGiftOutfitMultiParam(type, roomId, outfitId, hostId, userIds);
        return ServiceFactory.create(GiftService.class).sendGiftOutfitMulti(new BaseParam<>(param));
    }
}
