/*
 * Declares the Retrofit endpoints for listing, fetching and searching anchors, plus a few
 * account-status calls. Each one posts a BaseParam body and decodes a BaseResponse. Many paths
 * appear twice: once returning LiveData for observation and once returning a Call that the caller
 * runs itself. Both variants reach the same server route, so they must be kept in step when a path
 * changes. Paths start with a slash, so Retrofit resolves them against the host root and drops any
 * path segment of the base URL.
 */
package com.tt.tomato.data.http.service;

import androidx.lifecycle.LiveData;

import com.tt.tomato.data.http.param.AnchorApplyParam;
import com.tt.tomato.data.http.param.AnchorParam;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.CategoryParam;
import com.tt.tomato.data.http.param.CountryAnchorParam;
import com.tt.tomato.data.http.param.LiveTypePageParam;
import com.tt.tomato.data.http.param.NearbyTypeParam;
import com.tt.tomato.data.http.param.PageParam;
import com.tt.tomato.data.http.param.SearchParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.AnchorApplyInfo;
import com.tt.tomato.data.model.AuditStatusEntity;
import com.tt.tomato.data.model.LiveCountry;
import com.tt.tomato.data.model.LiveHotData;
import com.tt.tomato.data.model.NearbyAnchor;
import com.tt.tomato.data.model.RecommendAnchor;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.UserChargeEntity;
import com.tt.tomato.data.model.UserIdEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Methods that take a raw BaseParam accept any payload type without a compile-time check. The
 * generic ones fix the payload class that gets serialized into the body.
 */
public interface AnchorService {
    /**
     * Same route as getCategoryAnchors, which returns a Call and takes a CategoryParam; here the
     * payload type is left open.
     */
    @POST("/main/list/catalog/v2")
    LiveData<BaseResponse<LiveHotData>> fetchCategoryAnchors(@Body BaseParam param);

    @POST("/main/list/country")
    LiveData<BaseResponse<List<LiveCountry>>> fetchLiveCountries(@Body BaseParam param);

    @POST("/main/list/anchorByCountry")
    LiveData<BaseResponse<List<Anchor>>> fetchCountryAnchors(@Body BaseParam<CountryAnchorParam> param);

    /**
     * fetchAnchor and fetchAnchorCall hit the same route with the same body. The Call form is sent
     * only when the caller invokes execute() or enqueue(), and one Call instance runs only once,
     * so a retry needs clone().
     */
    @POST("/main/get")
    LiveData<BaseResponse<Anchor>> fetchAnchor(@Body BaseParam<AnchorParam> param);

    @POST("/main/get")
    Call<BaseResponse<Anchor>> fetchAnchorCall(@Body BaseParam<AnchorParam> param);

    @POST("/main/get/room")
    LiveData<BaseResponse<Anchor>> fetchRoomAnchor(@Body BaseParam<AnchorParam> param);

    @POST("/main/get/room")
    Call<BaseResponse<Anchor>> fetchRoomAnchorCall(@Body BaseParam<AnchorParam> param);

    @POST("/main/search/user")
    LiveData<BaseResponse<List<Anchor>>> searchAnchors(@Body BaseParam<SearchParam> param);

    @POST("/main/list/hot/v2")
    LiveData<BaseResponse<LiveHotData>> fetchHotAnchors(@Body BaseParam param);

    /**
     * The v2 and v3 nearby routes take the same NearbyTypeParam and decode the same list type;
     * fetchNearby further down also targets v3.
     */
    @POST("/main/list/nearby/v2")
    LiveData<BaseResponse<List<NearbyAnchor>>> fetchNearbyAnchors(@Body BaseParam<NearbyTypeParam> param);

    @POST("/main/list/nearby/v3")
    LiveData<BaseResponse<List<NearbyAnchor>>> fetchNearbyAnchorsV3(@Body BaseParam<NearbyTypeParam> param);

    @POST("/main/list/follow/v2")
    LiveData<BaseResponse<List<Anchor>>> fetchFollowAnchors(@Body BaseParam<LiveTypePageParam> param);

    @POST("/main/list/party")
    LiveData<BaseResponse<List<Anchor>>> fetchPartyAnchors(@Body BaseParam<LiveTypePageParam> param);

    @POST("/main/list/new")
    LiveData<BaseResponse<List<Anchor>>> fetchNewAnchors(@Body BaseParam<PageParam> param);

    @POST("/main/recommend/user/register")
    LiveData<BaseResponse<List<RecommendAnchor>>> fetchNewRecommendAnchors(@Body BaseParam<PageParam> param);

    @POST("/main/recommend/user/common")
    LiveData<BaseResponse<List<Anchor>>> fetchRecommendAnchors(@Body BaseParam<LiveTypePageParam> param);

    @POST("/main/recommend/user/common/Merge")
    LiveData<BaseResponse<List<Anchor>>> fetchRecommendAnchorsMerge(@Body BaseParam<LiveTypePageParam> param);

    @POST("/main/list/risingStar")
    LiveData<BaseResponse<List<Anchor>>> fetchRookies(@Body BaseParam<PageParam> param);

    @POST("/main/recommend/user/search")
    LiveData<BaseResponse<List<Anchor>>> fetchSearchRecommendAnchors(@Body BaseParam<PageParam> param);

    @POST("/main/recommend/user/liveoff")
    LiveData<BaseResponse<List<Anchor>>> fetchLiveFinishAnchors(@Body BaseParam<PageParam> param);

    /**
     * Unlike the neighbouring list calls, this one decodes into UserBase rather than Anchor.
     */
    @POST("/main/list/notFollow")
    LiveData<BaseResponse<List<UserBase>>> fetchFollowNotLiveAnchors(@Body BaseParam<LiveTypePageParam> param);

    @POST("/main/recommend/user/follow")
    LiveData<BaseResponse<List<Anchor>>> fetchFollowRecommendAnchors(@Body BaseParam<PageParam> param);

    @POST("/main/recommend/user/popular")
    LiveData<BaseResponse<List<Anchor>>> fetchHomeLikeAnchors(@Body BaseParam<PageParam> param);

    @POST("/main/random/entry")
    LiveData<BaseResponse<List<Anchor>>> fetchRandomAnchors(@Body BaseParam<LiveTypePageParam> param);

    @POST("/main/random/live/entry")
    LiveData<BaseResponse<List<Anchor>>> fetchRandomLiveAnchors(@Body BaseParam<LiveTypePageParam> param);

    @POST("/user/audit/status")
    LiveData<BaseResponse<AuditStatusEntity>> auditStatus(@Body BaseParam param);

    @POST("/user/charge/status")
    LiveData<BaseResponse<UserChargeEntity>> userChargeStatus(@Body BaseParam param);

    /**
     * Raw BaseResponse means the reply's data is not mapped to any model type.
     */
    @POST("/family/host/apply")
    LiveData<BaseResponse> hostApply(@Body BaseParam<AnchorApplyParam> param);

    @POST("/family/host/apply/info")
    LiveData<BaseResponse<AnchorApplyInfo>> hostApplyInfo(@Body BaseParam param);

    /**
     * From here down the methods return Call. Most of them duplicate LiveData routes above
     * (catalog/v2, hot/v2, new, risingStar, follow/v2, party, anchorByCountry, nearby/v3), while
     * the v1 catalog route and getUserInfo appear only here.
     */
    @POST("/main/list/catalog")
    Call<BaseResponse<LiveHotData>> fetchCategory(@Body BaseParam<CategoryParam> param);

    @POST("/main/list/catalog/v2")
    Call<BaseResponse<LiveHotData>> getCategoryAnchors(@Body BaseParam<CategoryParam> param);

    /**
     * fetchHot fixes the body to PageParam, whereas fetchHotAnchors on the same route accepts any
     * payload.
     */
    @POST("/main/list/hot/v2")
    Call<BaseResponse<LiveHotData>> fetchHot(@Body BaseParam<PageParam> param);

    @POST("/main/list/new")
    Call<BaseResponse<List<Anchor>>> fetchNew(@Body BaseParam<PageParam> param);

    @POST("/main/list/risingStar")
    Call<BaseResponse<List<Anchor>>> fetchNewstar(@Body BaseParam<PageParam> param);

    @POST("/main/list/follow/v2")
    Call<BaseResponse<List<Anchor>>> fetchFollow(@Body BaseParam<LiveTypePageParam> param);

    @POST("/main/list/party")
    Call<BaseResponse<List<Anchor>>> fetchParties(@Body BaseParam<LiveTypePageParam> param);

    @POST("/main/list/anchorByCountry")
    Call<BaseResponse<List<Anchor>>> fetchCountry(@Body BaseParam<CountryAnchorParam> param);

    @POST("/main/list/nearby/v3")
    Call<BaseResponse<List<NearbyAnchor>>> fetchNearby(@Body BaseParam<NearbyTypeParam> param);

    /**
     * Decodes the reply as a UserIdEntity, not as one of the user models used by the list calls.
     */
    @POST("/user/getUserInfo")
    Call<BaseResponse<UserIdEntity>> getUserInfo(@Body BaseParam param);
}
