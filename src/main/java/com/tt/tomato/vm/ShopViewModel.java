package com.tt.tomato.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.tt.tomato.data.http.ServiceFactory;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.StoreCodeParam;
import com.tt.tomato.data.http.param.UseStoreParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.service.ShopService;
import com.tt.tomato.data.model.StoreItemData;
import com.tt.tomato.data.model.VipData;

/**
 * Holds no state. Each method builds its own request parameter and returns the shop service's
 * LiveData, so callers must observe the returned object.
 */
public class ShopViewModel extends ViewModel {
    /**
     * Every use method pairs a category with a used flag. Cars, headwear, room backgrounds and
     * bubbles share this one parameter shape.
     */
    public LiveData<BaseResponse> useCar2(int category, boolean used) {
        UseStoreParam param = new UseStoreParam(category, used);
        return ServiceFactory.create(ShopService.class).useCar(new BaseParam<>(param));
    }

    /**
     * Every buy method sends the category and item id together in a StoreCodeParam.
     */
    public LiveData<BaseResponse> buyNewStore2(int category, int itemId) {
        StoreCodeParam param = new StoreCodeParam(category, itemId);
        return ServiceFactory.create(ShopService.class).buyNewStore(new BaseParam<>(param));
    }

    /**
     * Every listing method sends an empty BaseParam, so no filter or paging goes with the request.
     */
    public LiveData<BaseResponse<StoreItemData>> roomBgStore2() {
        return ServiceFactory.create(ShopService.class).roomBgStore(new BaseParam<>());
    }

    public LiveData<BaseResponse> buyBubble2(int category, int itemId) {
        StoreCodeParam param = new StoreCodeParam(category, itemId);
        return ServiceFactory.create(ShopService.class).buyBubble(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<StoreItemData>> bubbleStore2() {
        return ServiceFactory.create(ShopService.class).bubbleStore(new BaseParam<>());
    }

    /**
     * Unlike the other buy methods, this sends only the category. No item id goes into the
     * parameter.
     */
    public LiveData<BaseResponse> buyVip2(int category) {
        StoreCodeParam param = new StoreCodeParam(category);
        return ServiceFactory.create(ShopService.class).buyVip(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<StoreItemData>> myCar2() {
        return ServiceFactory.create(ShopService.class).myCar(new BaseParam<>());
    }

    public LiveData<BaseResponse<StoreItemData>> giftNewStoreList2() {
        return ServiceFactory.create(ShopService.class).giftNewStoreList(new BaseParam<>());
    }

    public LiveData<BaseResponse<StoreItemData>> headwearStore2() {
        return ServiceFactory.create(ShopService.class).headwearStore(new BaseParam<>());
    }

    public LiveData<BaseResponse> buyHeadwear2(int category, int itemId) {
        StoreCodeParam param = new StoreCodeParam(category, itemId);
        return ServiceFactory.create(ShopService.class).buyHeadwear(new BaseParam<>(param));
    }

    public LiveData<BaseResponse> useHeadwear2(int category, boolean used) {
        UseStoreParam param = new UseStoreParam(category, used);
        return ServiceFactory.create(ShopService.class).useHeadwear(new BaseParam<>(param));
    }

    public LiveData<BaseResponse> useRoomBg2(int category, boolean used) {
        UseStoreParam param = new UseStoreParam(category, used);
        return ServiceFactory.create(ShopService.class).useRoomBg(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<StoreItemData>> myHeadwear2() {
        return ServiceFactory.create(ShopService.class).myHeadwear(new BaseParam<>());
    }

    public LiveData<BaseResponse> buyCar2(int category, int itemId) {
        StoreCodeParam param = new StoreCodeParam(category, itemId);
        return ServiceFactory.create(ShopService.class).buyCar(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<StoreItemData>> carStore2() {
        return ServiceFactory.create(ShopService.class).carStore(new BaseParam<>());
    }

    public LiveData<BaseResponse> useBubble2(int category, boolean used) {
        UseStoreParam param = new UseStoreParam(category, used);
        return ServiceFactory.create(ShopService.class).useBubble(new BaseParam<>(param));
    }

    public LiveData<BaseResponse> buyRoomBg2(int category, int itemId) {
        StoreCodeParam param = new StoreCodeParam(category, itemId);
        return ServiceFactory.create(ShopService.class).buyRoomBg(new BaseParam<>(param));
    }

    /**
     * This returns VipData rather than StoreItemData, so its result cannot go through the same
     * handling as the other listings.
     */
    public LiveData<BaseResponse<VipData>> vipStore2() {
        return ServiceFactory.create(ShopService.class).vipStore(new BaseParam<>());
    }

    public LiveData<BaseResponse<StoreItemData>> myBubble2() {
        return ServiceFactory.create(ShopService.class).myBubble(new BaseParam<>());
    }
}
