/*
 * Sends guest-live requests, each keyed by a live id and sometimes a target user id. Each method
 * wraps its param in BaseParam and calls GuestLiveService. Most go through ServiceFactory and
 * return LiveData to observe. touchLive and cancelGuestLiveSilently instead use
 * PlainServiceFactory and return a Retrofit Call, which sends nothing until the caller runs
 * execute() or enqueue(). The class holds no state, so the calls do not depend on each other's
 * order.
 */
package com.tt.tomato.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.tt.tomato.data.http.PlainServiceFactory;
import com.tt.tomato.data.http.ServiceFactory;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.GuestLiveJoinParam;
import com.tt.tomato.data.http.param.HostHelloParam;
import com.tt.tomato.data.http.param.LiveParam;
import com.tt.tomato.data.http.param.LiveTargetUserParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.service.GuestLiveService;
import com.tt.tomato.data.model.GuestList;

import retrofit2.Call;

public class GuestLiveViewModel extends ViewModel {

    /**
     * The boolean is passed into GuestLiveJoinParam unchanged.
     */
    public LiveData<BaseResponse<GuestList>> joinGuestLive(long liveId, boolean passWord) {
        GuestLiveJoinParam param = new GuestLiveJoinParam(liveId, passWord);
        return ServiceFactory.create(GuestLiveService.class).join(new BaseParam<>(param));
    }

    /**
     * Sends the same LiveTargetUserParam as acceptGuest; only the hostHangup endpoint differs.
     */
    public LiveData<BaseResponse<GuestList>> hangUpByHost(long liveId, long userId) {
        LiveTargetUserParam param = new LiveTargetUserParam(liveId, userId);
        return ServiceFactory.create(GuestLiveService.class).hostHangup(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<GuestList>> acceptGuest(long liveId, long userId) {
        LiveTargetUserParam param = new LiveTargetUserParam(liveId, userId);
        return ServiceFactory.create(GuestLiveService.class).accept(new BaseParam<>(param));
    }

    /**
     * Sends the same LiveParam as hangUpGuest and cancelGuestLiveSilently; only the endpoint
     * differs.
     */
    public LiveData<BaseResponse<GuestList>> cancelGuestLive(long liveId) {
        LiveParam param = new LiveParam(liveId);
        return ServiceFactory.create(GuestLiveService.class).cancel(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<GuestList>> hangUpGuest(long liveId) {
        LiveParam param = new LiveParam(liveId);
        return ServiceFactory.create(GuestLiveService.class).guestHangup(new BaseParam<>(param));
    }

    /**
     * Because this returns a Call, the caller chooses between a synchronous or asynchronous
     * request and handles the BaseResponse itself.
     */
    public Call<BaseResponse> touchLive(long liveId) {
        LiveParam param = new LiveParam(liveId);
        return PlainServiceFactory.create(GuestLiveService.class).touch(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<GuestList>> fetchGuests(long liveId) {
        LiveParam param = new LiveParam(liveId);
        return ServiceFactory.create(GuestLiveService.class).fetchGuests(new BaseParam<>(param));
    }

    /**
     * The host variant carries a target user id; sendGuestHello sends only the live id.
     */
    public LiveData<BaseResponse> sendHostHello(long liveId, long userId) {
        HostHelloParam param = new HostHelloParam(liveId, userId);
        return ServiceFactory.create(GuestLiveService.class).hostHello(new BaseParam<>(param));
    }

    public LiveData<BaseResponse> sendGuestHello(long liveId) {
        LiveParam param = new LiveParam(liveId);
        return ServiceFactory.create(GuestLiveService.class).guestHello(new BaseParam<>(param));
    }

    /**
     * Carries the same param as cancelGuestLive, but goes to the cancelSilently endpoint and
     * returns an unsent Call.
     */
    public Call<BaseResponse<GuestList>> cancelGuestLiveSilently(long liveId) {
        LiveParam param = new LiveParam(liveId);
        return PlainServiceFactory.create(GuestLiveService.class).cancelSilently(new BaseParam<>(param));
    }
}
