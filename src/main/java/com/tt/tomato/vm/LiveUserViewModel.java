/*
 * Sends per-user moderation and profile requests for a live room. Each method packs the target
 * user id and live id into its own param type, wraps it in BaseParam, and returns the LiveData
 * from a LiveUserService built by ServiceFactory. No state is held.
 */
package com.tt.tomato.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.tt.tomato.data.http.ServiceFactory;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.ForbidParam;
import com.tt.tomato.data.http.param.KickParam;
import com.tt.tomato.data.http.param.LiveUserInfoParam;
import com.tt.tomato.data.http.param.SetAdminParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.service.LiveUserService;
import com.tt.tomato.data.model.LiveUserInfo;

public class LiveUserViewModel extends ViewModel {

    /**
     * The target user id comes first and the live id second, the same order as in the other three
     * methods.
     */
    public LiveData<BaseResponse<LiveUserInfo>> fetchLiveUserInfo(long targetUserId, long liveId) {
        LiveUserInfoParam param = new LiveUserInfoParam(targetUserId, liveId);
        return ServiceFactory.create(LiveUserService.class).fetchUserInfo(new BaseParam<>(param));
    }

    /**
     * Both granting and revoking go to the one setAdmin endpoint; only the admin flag inside
     * SetAdminParam differs.
     */
    public LiveData<BaseResponse> setUserAdmin(long targetUserId, long liveId, boolean admin) {
        SetAdminParam param = new SetAdminParam(targetUserId, liveId, admin);
        return ServiceFactory.create(LiveUserService.class).setAdmin(new BaseParam<>(param));
    }

    public LiveData<BaseResponse> kickUser(long targetUserId, long liveId) {
        KickParam param = new KickParam(targetUserId, liveId);
        return ServiceFactory.create(LiveUserService.class).kick(new BaseParam<>(param));
    }

    /**
     * Takes the same id pair as kickUser; only the param class and the endpoint differ.
     */
    public LiveData<BaseResponse> forbidUser(long targetUserId, long liveId) {
        ForbidParam param = new ForbidParam(targetUserId, liveId);
        return ServiceFactory.create(LiveUserService.class).forbid(new BaseParam<>(param));
    }
}
