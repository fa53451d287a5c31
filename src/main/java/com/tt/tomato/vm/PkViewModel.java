/*
 * Wraps the PK endpoints for live sessions: fetching, inviting, cancelling, rejecting, accepting,
 * giving up, quitting, inviting again, configuring, keep-alive and record or grade lists. The
 * class holds no state; each call obtains the service from a factory, wraps its param in BaseParam
 * and hands back the result. All methods return LiveData from ServiceFactory except touch, which
 * returns a Retrofit Call from PlainServiceFactory, and such a Call sends nothing until the caller
 * executes or enqueues it.
 */
package com.tt.tomato.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.tt.tomato.data.http.PlainServiceFactory;
import com.tt.tomato.data.http.ServiceFactory;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.CancelInvitationParam;
import com.tt.tomato.data.http.param.LivePageParam;
import com.tt.tomato.data.http.param.LiveParam;
import com.tt.tomato.data.http.param.LiveTargetUserParam;
import com.tt.tomato.data.http.param.PkConfigParam;
import com.tt.tomato.data.http.param.PkPageParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.service.PkService;
import com.tt.tomato.data.model.PkData;
import com.tt.tomato.data.model.PkGrade;
import com.tt.tomato.data.model.PkRecord;

import java.util.List;

import retrofit2.Call;

public class PkViewModel extends ViewModel {

    public LiveData<BaseResponse<PkData>> fetchPk(long targetId, long liveTargetId) {
        // LiveTargetUserParam pairs the two ids; invitePk, rejectPk and acceptPk send the same
        // pair to their own endpoints.
        LiveTargetUserParam param = new LiveTargetUserParam(targetId, liveTargetId);
        return ServiceFactory.create(PkService.class)
                .fetchPk(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<PkData>> invitePk(long targetId, long liveTargetId) {
        LiveTargetUserParam param = new LiveTargetUserParam(targetId, liveTargetId);
        return ServiceFactory.create(PkService.class)
                .invite(new BaseParam<>(param));
    }

    public LiveData<BaseResponse> cancelInvitation(long inviteId) {
        // Cancelling is keyed by the invitation id rather than by user ids.
        CancelInvitationParam param = new CancelInvitationParam(inviteId);
        return ServiceFactory.create(PkService.class)
                .cancel(new BaseParam<>(param));
    }

    public LiveData<BaseResponse> rejectPk(long targetId, long liveTargetId) {
        LiveTargetUserParam param = new LiveTargetUserParam(targetId, liveTargetId);
        return ServiceFactory.create(PkService.class)
                .reject(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<PkData>> acceptPk(long targetId, long liveTargetId) {
        LiveTargetUserParam param = new LiveTargetUserParam(targetId, liveTargetId);
        return ServiceFactory.create(PkService.class)
                .accept(new BaseParam<>(param));
    }

    public LiveData<BaseResponse> giveUpPk(long targetId) {
        // giveUpPk, quitPk, inviteAgain and touch each send only the single id, in a LiveParam.
        LiveParam param = new LiveParam(targetId);
        return ServiceFactory.create(PkService.class)
                .giveup(new BaseParam<>(param));
    }

    public LiveData<BaseResponse> quitPk(long targetId) {
        LiveParam param = new LiveParam(targetId);
        return ServiceFactory.create(PkService.class)
                .quit(new BaseParam<>(param));
    }

    public LiveData<BaseResponse> configPk(boolean turnOn) {
        // The first field is always false here; only turnOn varies between calls.
        PkConfigParam param = new PkConfigParam(false, turnOn);
        return ServiceFactory.create(PkService.class)
                .configPk(new BaseParam<>(param));
    }

    public Call<BaseResponse> touch(long targetId) {
        LiveParam param = new LiveParam(targetId);
        // Returns a raw Call, so the caller chooses synchronous or asynchronous sending and must
        // handle failures itself.
        return PlainServiceFactory.create(PkService.class)
                .touch(new BaseParam<>(param));
    }

    public LiveData<BaseResponse> inviteAgain(long targetId) {
        LiveParam param = new LiveParam(targetId);
        return ServiceFactory.create(PkService.class)
                .inviteAgain(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<List<PkRecord>>> fetchPkRecords(long targetUid, int pageIndex, int pageSize) {
        // The target uid and the paging values go in one LivePageParam; fetchPkGrades builds the
        // same param for its own endpoint.
        LivePageParam param = new LivePageParam(targetUid, pageIndex, pageSize);
        return ServiceFactory.create(PkService.class)
                .fetchPkRecords(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<List<PkGrade>>> fetchPkGrades(long targetUid, int pageIndex, int pageSize) {
        LivePageParam param = new LivePageParam(targetUid, pageIndex, pageSize);
        return ServiceFactory.create(PkService.class)
                .fetchPkGrades(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<List<PkGrade>>> searchPkGrades(long targetUid, String keywords, int pageIndex, int pageSize) {
        // PkPageParam takes the keywords last, so their position differs from this method's
        // signature.
        PkPageParam param = new PkPageParam(targetUid, pageIndex, pageSize, keywords);
        return ServiceFactory.create(PkService.class)
                .searchPkGrades(new BaseParam<>(param));
    }
}
