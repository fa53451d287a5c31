package com.tt.tomato.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tt.tomato.data.http.ServiceFactory;
import com.tt.tomato.data.http.param.AnchorParam;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.CategoryParam;
import com.tt.tomato.data.http.param.CountryAnchorParam;
import com.tt.tomato.data.http.param.LiveTypePageParam;
import com.tt.tomato.data.http.param.NearbyTypeParam;
import com.tt.tomato.data.http.param.PageParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.service.AnchorService;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.AuditStatusEntity;
import com.tt.tomato.data.model.LiveHotData;
import com.tt.tomato.data.model.RecommendAnchor;

import java.util.List;

/**
 * The anchor lists of the home, follow, country and live-finish screens, each as LiveData the
 * caller observes. key is the list type ("live", "party", a follow tab) or null for all.
 */
public class AnchorViewModel extends ViewModel {

    /**
     * Set by a parent screen while its children reload.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    private AnchorService service() {
        return ServiceFactory.create(AnchorService.class);
    }

    /**
     * Whether the app is under store review.
     */
    public LiveData<BaseResponse<AuditStatusEntity>> getAuditApp() {
        return service().auditStatus(new BaseParam<>());
    }

    /**
     * One anchor with the live it is in now, if any.
     */
    public LiveData<BaseResponse<Anchor>> getAnchor(long uid) {
        return service().fetchAnchor(new BaseParam<>(new AnchorParam(uid)));
    }

    public LiveData<BaseResponse<LiveHotData>> getHotAnchors(String key, int offset, int limit) {
        return service().fetchHotAnchors(new BaseParam<>(new CategoryParam(key, offset, limit)));
    }

    /**
     * The hot list of one sub-tab (key) and room type (tabKey, empty for all types).
     */
    public LiveData<BaseResponse<LiveHotData>> getHotAnchorsByCategory(String tabKey, String key, int offset, int limit) {
        return service().fetchCategoryAnchors(new BaseParam<>(new CategoryParam(tabKey, key, offset, limit)));
    }

    public LiveData<BaseResponse<List<Anchor>>> getFollowAnchors(String key, int offset, int limit) {
        return service().fetchFollowAnchors(new BaseParam<>(new LiveTypePageParam(key, offset, limit)));
    }

    public LiveData<BaseResponse<List<Anchor>>> getRecommendAnchors(String key, int offset, int limit) {
        return service().fetchRecommendAnchors(new BaseParam<>(new LiveTypePageParam(key, offset, limit)));
    }

    public LiveData<BaseResponse<List<Anchor>>> getRecommendAnchors(int offset, int limit) {
        return getRecommendAnchors(null, offset, limit);
    }

    public LiveData<BaseResponse<List<Anchor>>> getRecommendAnchorsMerge(int offset, int limit) {
        return service().fetchRecommendAnchorsMerge(new BaseParam<>(new LiveTypePageParam(null, offset, limit)));
    }

    /**
     * Hosts suggested to a newly registered user.
     */
    public LiveData<BaseResponse<List<RecommendAnchor>>> getNewRecommendAnchors(int offset, int limit) {
        return service().fetchNewRecommendAnchors(new BaseParam<>(new PageParam(offset, limit)));
    }

    public LiveData<BaseResponse<List<Anchor>>> getFollowRecommendAnchors(int offset, int limit) {
        return service().fetchFollowRecommendAnchors(new BaseParam<>(new PageParam(offset, limit)));
    }

    public LiveData<BaseResponse<List<Anchor>>> getLiveFinishAnchors(int offset, int limit) {
        return service().fetchLiveFinishAnchors(new BaseParam<>(new PageParam(offset, limit)));
    }

    /**
     * The nearby list, read as anchors; its entries are NearbyAnchors, which lay out as nearby
     * rows.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public LiveData<BaseResponse<List<Anchor>>> getNearbyAnchorsV3(int offset, int limit, double latitude, double longitude) {
        return (LiveData) service().fetchNearbyAnchorsV3(new BaseParam<>(new NearbyTypeParam(null, offset, limit, latitude, longitude)));
    }

    /**
     * The nearby list of one type, read as anchors.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public LiveData<BaseResponse<List<Anchor>>> fetchNearbyAnchors(String key, int offset, int limit, double latitude, double longitude) {
        return (LiveData) service().fetchNearbyAnchors(new BaseParam<>(new NearbyTypeParam(key, offset, limit, latitude, longitude)));
    }

    public LiveData<BaseResponse<List<Anchor>>> getPartyAnchors(String key, int offset, int limit) {
        return service().fetchPartyAnchors(new BaseParam<>(new LiveTypePageParam(key, offset, limit)));
    }

    /**
     * Anchors to match the user with at random.
     */
    public LiveData<BaseResponse<List<Anchor>>> getRandomAnchors(String key, int offset, int limit) {
        return service().fetchRandomAnchors(new BaseParam<>(new LiveTypePageParam(key, offset, limit)));
    }

    public LiveData<BaseResponse<List<Anchor>>> getCountryAnchors(String countryCode, int offset, int limit) {
        return service().fetchCountryAnchors(new BaseParam<>(new CountryAnchorParam(countryCode, offset, limit)));
    }
}
