/*
 * Declares Retrofit POST endpoints under /shop for browsing, buying and applying store items:
 * headwear, cars, VIP, chat bubbles, room backgrounds and new arrivals. The browse and owned-item
 * calls send a raw BaseParam and decode StoreItemData, except the VIP ones, which decode VipData.
 * Purchases carry a StoreCodeParam and applying an item carries a UseStoreParam. Both return only
 * the envelope, so updated holdings are not part of the reply.
 */
package com.tt.tomato.data.http.service;

import androidx.lifecycle.LiveData;

import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.StoreCodeParam;
import com.tt.tomato.data.http.param.UseStoreParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.StoreItemData;
import com.tt.tomato.data.model.VipData;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ShopService {
    @POST("/shop/headbox/store")
    LiveData<BaseResponse<StoreItemData>> headwearStore(@Body BaseParam param);

    @POST("/shop/car/store")
    LiveData<BaseResponse<StoreItemData>> carStore(@Body BaseParam param);

    /**
     * VIP calls decode VipData instead of StoreItemData, so VIP listings are parsed with a
     * different model from the other item kinds.
     */
    @POST("/shop/vip/store")
    LiveData<BaseResponse<VipData>> vipStore(@Body BaseParam param);

    @POST("/shop/bubbles/store")
    LiveData<BaseResponse<StoreItemData>> bubbleStore(@Body BaseParam param);

    @POST("/shop/background/store")
    LiveData<BaseResponse<StoreItemData>> roomBgStore(@Body BaseParam param);

    @POST("/shop/newup/store")
    LiveData<BaseResponse<StoreItemData>> giftNewStoreList(@Body BaseParam param);

    @POST("/shop/newup/buy")
    LiveData<BaseResponse> buyNewStore(@Body BaseParam<StoreCodeParam> param);

    @POST("/shop/headbox/mine")
    LiveData<BaseResponse<StoreItemData>> myHeadwear(@Body BaseParam param);

    @POST("/shop/car/mine")
    LiveData<BaseResponse<StoreItemData>> myCar(@Body BaseParam param);

    @POST("/shop/vip/mine")
    LiveData<BaseResponse<VipData>> myVip(@Body BaseParam param);

    @POST("/shop/bubbles/mine")
    LiveData<BaseResponse<StoreItemData>> myBubble(@Body BaseParam param);

    @POST("/shop/headbox/buy")
    LiveData<BaseResponse> buyHeadwear(@Body BaseParam<StoreCodeParam> param);

    @POST("/shop/car/buy")
    LiveData<BaseResponse> buyCar(@Body BaseParam<StoreCodeParam> param);

    @POST("/shop/vip/buy")
    LiveData<BaseResponse> buyVip(@Body BaseParam<StoreCodeParam> param);

    @POST("/shop/background/buy")
    LiveData<BaseResponse> buyRoomBg(@Body BaseParam<StoreCodeParam> param);

    @POST("/shop/bubbles/buy")
    LiveData<BaseResponse> buyBubble(@Body BaseParam<StoreCodeParam> param);

    /**
     * Use endpoints exist for headwear, cars, room backgrounds and bubbles; VIP has store, mine
     * and buy calls but no use call.
     */
    @POST("/shop/headbox/use")
    LiveData<BaseResponse> useHeadwear(@Body BaseParam<UseStoreParam> param);

    @POST("/shop/car/use")
    LiveData<BaseResponse> useCar(@Body BaseParam<UseStoreParam> param);

    @POST("/shop/background/use")
    LiveData<BaseResponse> useRoomBg(@Body BaseParam<UseStoreParam> param);

    @POST("/shop/bubbles/use")
    LiveData<BaseResponse> useBubble(@Body BaseParam<UseStoreParam> param);

}
