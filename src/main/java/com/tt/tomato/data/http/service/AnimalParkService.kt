/*
 * Declares the Retrofit endpoints for the zoo game under /cgi/zoo, covering round entry and latest
 * state, several history and lottery queries, round gift lists, gift sending, repeat, and round
 * balance and reward info. Each method sends its argument as the POST body wrapped in BaseParam
 * and expects a BaseResponse envelope back. All but one method return LiveData, so those requests
 * are observed rather than called directly.
 */
package com.tt.tomato.data.http.service

import androidx.lifecycle.LiveData
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.CrazyZooHistoryParam
import com.tt.tomato.data.http.param.PageParam
import com.tt.tomato.data.http.param.RepeatParam
import com.tt.tomato.data.http.param.SendCrazyGiftParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.model.GiftSend
import com.tt.tomato.data.model.animal_park.AnimalParkEntity
import com.tt.tomato.data.model.animal_park.AnimalParkHistoryEntity
import com.tt.tomato.data.model.animal_park.AnimalParkRepeat
import com.tt.tomato.data.model.animal_park.AnimalParkRoundInfoEntity
import com.tt.tomato.data.model.animal_park.GiftBulletScreen
import com.tt.tomato.data.model.animal_park.GiftInfo
import com.tt.tomato.data.model.animal_park.LotteryInfoEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Returning LiveData from a Retrofit method only works when a call adapter factory that produces
 * LiveData is registered. Payload types differ per endpoint: Any for init and reward info,
 * PageParam for round data, and CrazyZooHistoryParam for history and lottery queries.
 */
interface AnimalParkService {
    /*
    * 初始化疯狂动物园游戏历史记录+最新一期
    * */
    @POST("/cgi/zoo/entry/init")
    fun entryCrazyZoo(@Body param: BaseParam<Any>): LiveData<BaseResponse<AnimalParkEntity>>

    /*
    *获取疯狂动物园游戏中奖记录（以往游戏记录）
    * */
    @POST("/cgi/zoo/getDetailedHistory")
    fun fetchAllHistory(@Body param: BaseParam<CrazyZooHistoryParam>): LiveData<BaseResponse<List<AnimalParkHistoryEntity>>>

    /**
     * fetZooLotteryInfo and fetZooLotteryInfoBac post to the same path with the same parameter and
     * reply type. They differ only in how the result is delivered to the caller.
     */
    @POST("/cgi/zoo/getLotteryInfo")
    fun fetZooLotteryInfo(@Body param: BaseParam<CrazyZooHistoryParam>): LiveData<BaseResponse<LotteryInfoEntity>>

    /**
     * A Call sends nothing until execute() or enqueue() is called on it. execute() blocks the
     * calling thread, and each Call can be executed only once, so a retry needs clone().
     */
    @POST("/cgi/zoo/getLotteryInfo")
    fun fetZooLotteryInfoBac(@Body param: BaseParam<CrazyZooHistoryParam>): Call<BaseResponse<LotteryInfoEntity>>
    /*
   *获取疯狂动物园游戏中奖记录（以往游戏记录）
   * */
    @POST("/cgi/zoo/getSimpleHistory")
    fun fetchSampleHistory(@Body param: BaseParam<CrazyZooHistoryParam>): LiveData<BaseResponse<List<GiftInfo>>>
    /*
  *获取当前用户的游戏记录
  * */

    @POST("/cgi/zoo/getOwnHistory")
    fun fetchMyHistory(@Body param: BaseParam<CrazyZooHistoryParam>): LiveData<BaseResponse<List<AnimalParkHistoryEntity>>>

    /*
  *获取中奖详情（动物园开奖记录参与）
  * */

    @POST("/cgi/zoo/getCurrentUserOneRoundRecord")
    fun fetchHistoryDetail(@Body param: BaseParam<CrazyZooHistoryParam>): LiveData<BaseResponse<List<AnimalParkHistoryEntity>>>
    /*
  * 获取最新一期游戏详情
  * */
    @POST("/cgi/zoo/get/now")
    fun getLatest(@Body param: BaseParam<CrazyZooHistoryParam>): LiveData<BaseResponse<AnimalParkEntity>>

    /*
  * 获取疯狂动物园礼物列表
  * */
    @POST("/cgi/zoo/getRoundInfo")
    fun fetchZooGift(@Body param: BaseParam<PageParam>): LiveData<BaseResponse<AnimalParkRoundInfoEntity>>



    /*
  *赠送疯狂动物园礼物
  * */
    @POST("/cgi/zoo/sendGift")
    fun sendGift(@Body param: BaseParam<SendCrazyGiftParam>): LiveData<BaseResponse<GiftSend>>
    /*
  * 再来一次
  * */
    @POST("/cgi/zoo/repeat")
    fun repeat(@Body param: BaseParam<RepeatParam>): LiveData<BaseResponse<AnimalParkRepeat>>
    /*
 * 获取其他用户游戏投注记录余额
 * */
    @POST("/cgi/zoo/getRoundOtherInfo")
    fun fetchBalance(@Body param: BaseParam<PageParam>): LiveData<BaseResponse<GiftBulletScreen>>
    /*
 * 获取上一轮奖励信息
 * */
    @POST("/cgi/zoo/getLastRoundRewardInfo")
    fun fetchRewardInfo(@Body param: BaseParam<Any>): LiveData<BaseResponse<GiftBulletScreen>>
}
