/*
 * Groups the login check, app config, version info and the paged hot and category host lists.
 * Every method returns Call rather than LiveData, so each can be executed synchronously or
 * enqueued without an observer, and each Call instance runs only once.
 */
package com.tt.tomato.data.http.service;

import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.CategoryParam;
import com.tt.tomato.data.http.param.CheckParam;
import com.tt.tomato.data.http.param.PageParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.AppConfs;
import com.tt.tomato.data.model.Checkin;
import com.tt.tomato.data.model.LiveHotData;
import com.tt.tomato.data.model.VersionInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StartAppService {
    @POST("/tour/check")
    Call<BaseResponse<Checkin>> checkLogin(@Body BaseParam<CheckParam> param);

    /**
     * Shares its path with MiscService.fetchAppConfs; fetchVersionInfo below posts to /version
     * like MiscService's LiveData form.
     */
    @POST("/splash/get/conf")
    Call<BaseResponse<AppConfs>> fetchAppConfs(@Body BaseParam param);

    @POST("/version")
    Call<BaseResponse<VersionInfo>> fetchVersionInfo(@Body BaseParam param);

    @POST("/main/list/hot/v2")
    Call<BaseResponse<LiveHotData>> fetchHotAnchors(@Body BaseParam<PageParam> param);

    @POST("/main/list/catalog/v2")
    Call<BaseResponse<LiveHotData>> fetchCategoryAnchors(@Body BaseParam<CategoryParam> param);
}
