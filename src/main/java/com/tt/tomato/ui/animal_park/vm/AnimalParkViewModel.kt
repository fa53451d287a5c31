/*
 * Exposes the animal park server calls as LiveData. Each method packs its arguments into a request
 * param, wraps that in BaseParam, and calls a newly created AnimalParkService from ServiceFactory.
 * It returns the LiveData that the service hands back. Nothing is cached between calls. The only
 * state held is giftList and balance, which no code in this class writes.
 */
package com.tt.tomato.ui.animal_park.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tt.tomato.data.http.ServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.CrazyZooHistoryParam
import com.tt.tomato.data.http.param.PageParam
import com.tt.tomato.data.http.param.RepeatParam
import com.tt.tomato.data.http.param.SendCrazyGiftParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.AnimalParkService
import com.tt.tomato.data.model.GiftSend
import com.tt.tomato.data.model.animal_park.AnimalParkEntity
import com.tt.tomato.data.model.animal_park.AnimalParkHistoryEntity
import com.tt.tomato.data.model.animal_park.AnimalParkRepeat
import com.tt.tomato.data.model.animal_park.AnimalParkRoundInfoEntity
import com.tt.tomato.data.model.animal_park.GiftBulletScreen
import com.tt.tomato.data.model.animal_park.GiftInfo
import com.tt.tomato.data.model.animal_park.LotteryInfoEntity

class AnimalParkViewModel : ViewModel() {
    /**
     * Sends an empty BaseParam. loadRewardInfo returns the same GiftBulletScreen response type.
     */
    fun loadBalance(): LiveData<BaseResponse<GiftBulletScreen>> {
        return ServiceFactory.create(AnimalParkService::class.java)
            .fetchBalance(BaseParam())
    }

    fun sendGift(
        dateStr: String,
        giftId: Int,
        goldenEggs: Long,
        goldenEggsType: Long,
        giftCount: Long,
        triggerType: Long?,
        totalCount: Long,
        roomType: String
    ): LiveData<BaseResponse<GiftSend>> {
        // The argument order differs from sendGift's parameters: goldenEggsType comes before
        // giftCount and goldenEggs after it. Reordering these would send values in the wrong
        // fields.
        val param = SendCrazyGiftParam(
            dateStr,
            giftId,
            goldenEggsType,
            giftCount,
            goldenEggs,
            triggerType,
            totalCount,
            roomType
        )
        return ServiceFactory.create(AnimalParkService::class.java)
            .sendGift(BaseParam(param))
    }

    /**
     * page goes straight through as offset and pageSize as limit, so the server decides whether
     * offset counts pages or rows.
     */
    fun loadHistory(page: Int, pageSize: Int): LiveData<BaseResponse<List<AnimalParkHistoryEntity>>> {
        val param = CrazyZooHistoryParam(offset = page, limit = pageSize)
        return ServiceFactory.create(AnimalParkService::class.java)
            .fetchAllHistory(BaseParam(param))
    }

    fun enterZoo(): LiveData<BaseResponse<AnimalParkEntity>> {
        return ServiceFactory.create(AnimalParkService::class.java)
            .entryCrazyZoo(BaseParam())
    }

    /**
     * Uses the same paging param as loadHistory, but calls the per-user history endpoint.
     */
    fun loadMyHistory(page: Int, pageSize: Int): LiveData<BaseResponse<List<AnimalParkHistoryEntity>>> {
        val param = CrazyZooHistoryParam(offset = page, limit = pageSize)
        return ServiceFactory.create(AnimalParkService::class.java)
            .fetchMyHistory(BaseParam(param))
    }

    /**
     * memberId may be null here. This is the only call built with createWithTimeout and an
     * explicit timeout of 5; every other call uses plain create.
     */
    fun loadLatest(dateStr: String, memberId: Int?): LiveData<BaseResponse<AnimalParkEntity>> {
        val param = CrazyZooHistoryParam(
            dateStr,
            memberId
        )
        return ServiceFactory.createWithTimeout(AnimalParkService::class.java, 5)
            .getLatest(BaseParam(param))
    }

    /**
     * The param is built with no arguments, so it relies entirely on CrazyZooHistoryParam's
     * defaults.
     */
    fun loadSampleHistory(): LiveData<BaseResponse<List<GiftInfo>>> {
        val param = CrazyZooHistoryParam()
        return ServiceFactory.create(AnimalParkService::class.java)
            .fetchSampleHistory(BaseParam(param))
    }

    /**
     * Builds the same date-and-member param as loadLatest, except that memberId must be non-null.
     */
    fun loadLotteryInfo(dateStr: String, memberId: Int): LiveData<BaseResponse<LotteryInfoEntity>> {
        val param = CrazyZooHistoryParam(
            dateStr,
            memberId
        )
        return ServiceFactory.create(AnimalParkService::class.java)
            .fetZooLotteryInfo(BaseParam(param))
    }

    fun loadRepeat(dateStr: String, giftId: Int, count: Long, time: Long, roomType: String): LiveData<BaseResponse<AnimalParkRepeat>> {
        // All five values go into RepeatParam in the same order as this method's parameters.
        val param = RepeatParam(dateStr, giftId, count, time, roomType)
        return ServiceFactory.create(AnimalParkService::class.java)
            .repeat(BaseParam(param))
    }

    /**
     * The paging is fixed at PageParam(0, 30), and callers cannot change it.
     */
    fun loadRoundGifts(): LiveData<BaseResponse<AnimalParkRoundInfoEntity>> {
        return ServiceFactory.create(AnimalParkService::class.java)
            .fetchZooGift(BaseParam(PageParam(0, 30)))
    }

    fun loadRewardInfo() : LiveData<BaseResponse<GiftBulletScreen>> {
        return ServiceFactory.create(AnimalParkService::class.java)
            .fetchRewardInfo(BaseParam())
    }

    /**
     * Has the same request shape as loadLotteryInfo but calls the history detail endpoint.
     */
    fun loadHistoryDetail(date: String, memberId: Int): LiveData<BaseResponse<List<AnimalParkHistoryEntity>>> {
        val param = CrazyZooHistoryParam(
            date,
            memberId
        )
        return ServiceFactory.create(AnimalParkService::class.java)
            .fetchHistoryDetail(BaseParam(param))
    }

    /**
     * Shared holders that other code can post to and observe.
     */
    val giftList: MutableLiveData<List<GiftInfo>> = MutableLiveData()
    val balance: MutableLiveData<Long> = MutableLiveData()
}
