/*
 * Stateless wrapper over the relation endpoints: fan and follow lists, following, blocking, the
 * blacklist and bulk follows. Each method builds a param, wraps it in BaseParam and returns the
 * RelationService LiveData for the caller to observe and interpret.
 */
package com.tt.tomato.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.tt.tomato.data.http.ServiceFactory;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.ContactPageParam;
import com.tt.tomato.data.http.param.FollowNewRecommendHostParam;
import com.tt.tomato.data.http.param.OnoffParam;
import com.tt.tomato.data.http.param.PageParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.service.RelationService;
import com.tt.tomato.data.model.LiveUser;

import java.util.List;

public class RelationViewModel extends ViewModel {

    public LiveData<BaseResponse<List<LiveUser>>> fetchFans(long targetId, int pageIndex, int pageSize) {
        // The target id and paging values go in one ContactPageParam; fetchFollows sends the same
        // param to its own endpoint.
        ContactPageParam param = new ContactPageParam(targetId, pageIndex, pageSize);
        return ServiceFactory.create(RelationService.class)
                .fetchFans(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<List<LiveUser>>> fetchFollows(long targetId, int pageIndex, int pageSize) {
        ContactPageParam param = new ContactPageParam(targetId, pageIndex, pageSize);
        return ServiceFactory.create(RelationService.class)
                .fetchFollows(new BaseParam<>(param));
    }

    public LiveData<BaseResponse> follow(boolean follow, long targetId) {
        // Both flag values go to the one endpoint, carried in OnoffParam alongside the target id.
        OnoffParam param = new OnoffParam(follow, targetId);
        return ServiceFactory.create(RelationService.class)
                .follow(new BaseParam<>(param));
    }

    public LiveData<BaseResponse> blockUser(boolean blocking, long targetId) {
        OnoffParam param = new OnoffParam(blocking, targetId);
        // Uses the service's black endpoint, with OnoffParam carrying the flag and id just as
        // follow does.
        return ServiceFactory.create(RelationService.class).black(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<List<LiveUser>>> fetchBlacklist(int page, int count) {
        // Unlike the fan and follow lists, this one needs no target id: only the page and count
        // are sent.
        PageParam param = new PageParam(page, count);
        return ServiceFactory.create(RelationService.class)
                .fetchBlacklist(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<Object>> followNewRecommendAnchors(List<Long> followAnchorIds, boolean follow) {
        // All ids go in a single request with one shared flag, passed as given, so an empty or
        // duplicated list reaches the server unchanged.
        FollowNewRecommendHostParam param = new FollowNewRecommendHostParam(followAnchorIds, follow);
        return ServiceFactory.create(RelationService.class)
                .followNewRecommendAnchors(new BaseParam<>(param));
    }
}
