/*
 * Sends shop requests for cars, headwear, chat bubbles, room backgrounds, VIP and new-store items.
 * Each method asks ServiceFactory for a ShopService and wraps its arguments in a BaseParam. It
 * then returns the service's LiveData unchanged, so callers observe that object for the reply.
 * Nothing is cached or shared between calls. Methods follow three request shapes: purchases put a
 * category and item id in StoreCodeParam, equip toggles put a category and a used flag in
 * UseStoreParam, and listings send an empty BaseParam.
 */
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

public class ShopViewModel extends ViewModel {
    /**
     * The used flag travels with the category in one UseStoreParam. The reply is a raw
     * BaseResponse with no typed body, as with every buy and use call here.
     */
    public LiveData<BaseResponse> useCar(int category, boolean used) {
        UseStoreParam param = new UseStoreParam(category, used);
        return ServiceFactory.create(ShopService.class).useCar(new BaseParam<>(param));
    }

    /**
     * Same category-plus-item shape as buyCar and the other purchases. Only the service call it
     * targets differs.
     */
    public LiveData<BaseResponse> buyNewStore(int category, int itemId) {
        StoreCodeParam param = new StoreCodeParam(category, itemId);
        return ServiceFactory.create(ShopService.class).buyNewStore(new BaseParam<>(param));
    }

    /**
     * Takes no arguments, so an empty BaseParam is sent. The body is typed as StoreItemData, like
     * every listing except vipStore.
     */
    public LiveData<BaseResponse<StoreItemData>> roomBgStore() {
        return ServiceFactory.create(ShopService.class).roomBgStore(new BaseParam<>());
    }

    public LiveData<BaseResponse> buyBubble(int category, int itemId) {
        StoreCodeParam param = new StoreCodeParam(category, itemId);
        return ServiceFactory.create(ShopService.class).buyBubble(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<StoreItemData>> bubbleStore() {
        return ServiceFactory.create(ShopService.class).bubbleStore(new BaseParam<>());
    }

    /**
     * Unlike the other purchases, only the category goes into StoreCodeParam, through its
     * one-argument constructor, and no item id is sent.
     */
    public LiveData<BaseResponse> buyVip(int category) {
        StoreCodeParam param = new StoreCodeParam(category);
        return ServiceFactory.create(ShopService.class).buyVip(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<StoreItemData>> myCar() {
        return ServiceFactory.create(ShopService.class).myCar(new BaseParam<>());
    }

    public LiveData<BaseResponse<StoreItemData>> giftNewStoreList() {
        return ServiceFactory.create(ShopService.class).giftNewStoreList(new BaseParam<>());
    }

    public LiveData<BaseResponse<StoreItemData>> headwearStore() {
        return ServiceFactory.create(ShopService.class).headwearStore(new BaseParam<>());
    }

    public LiveData<BaseResponse> buyHeadwear(int category, int itemId) {
        StoreCodeParam param = new StoreCodeParam(category, itemId);
        return ServiceFactory.create(ShopService.class).buyHeadwear(new BaseParam<>(param));
    }

    /**
     * Same UseStoreParam shape as useCar. Only the service endpoint differs, so all four equip
     * toggles stay consistent if UseStoreParam changes.
     */
    public LiveData<BaseResponse> useHeadwear(int category, boolean used) {
        UseStoreParam param = new UseStoreParam(category, used);
        return ServiceFactory.create(ShopService.class).useHeadwear(new BaseParam<>(param));
    }

    public LiveData<BaseResponse> useRoomBg(int category, boolean used) {
        UseStoreParam param = new UseStoreParam(category, used);
        return ServiceFactory.create(ShopService.class).useRoomBg(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<StoreItemData>> myHeadwear() {
        return ServiceFactory.create(ShopService.class).myHeadwear(new BaseParam<>());
    }

    public LiveData<BaseResponse> buyCar(int category, int itemId) {
        StoreCodeParam param = new StoreCodeParam(category, itemId);
        return ServiceFactory.create(ShopService.class).buyCar(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<StoreItemData>> carStore() {
        return ServiceFactory.create(ShopService.class).carStore(new BaseParam<>());
    }

    public LiveData<BaseResponse> useBubble(int category, boolean used) {
        UseStoreParam param = new UseStoreParam(category, used);
        return ServiceFactory.create(ShopService.class).useBubble(new BaseParam<>(param));
    }

    public LiveData<BaseResponse> buyRoomBg(int category, int itemId) {
        StoreCodeParam param = new StoreCodeParam(category, itemId);
        return ServiceFactory.create(ShopService.class).buyRoomBg(new BaseParam<>(param));
    }

    /**
     * This is the only listing whose body is VipData rather than StoreItemData, so its observers
     * need a different type.
     */
    public LiveData<BaseResponse<VipData>> vipStore() {
        return ServiceFactory.create(ShopService.class).vipStore(new BaseParam<>());
    }

    public LiveData<BaseResponse<StoreItemData>> myBubble() {
        return ServiceFactory.create(ShopService.class).myBubble(new BaseParam<>());
    }
}
