/*
 * Declares Retrofit POST endpoints for feedback, bulletins, banners, media resource lists, app
 * config, version and country lookup, and game and activity lists, plus reporting. Each method
 * sends one BaseParam as the request body, serialized by the configured converter, and decodes the
 * reply into BaseResponse with the payload type given in the return type. Methods returning
 * LiveData need a LiveData call adapter registered on the Retrofit instance; those returning Call
 * are run by the caller with execute or enqueue. Paths start with a slash, so Retrofit resolves
 * them from the host root of the base URL and drops any path the base URL has.
 */
package com.tt.tomato.data.http.service;

import androidx.lifecycle.LiveData;

import com.tt.tomato.data.http.param.ActiveCenterParam;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.ChargeFeedbackParam;
import com.tt.tomato.data.http.param.FeedbackParam;
import com.tt.tomato.data.http.param.PageParam;
import com.tt.tomato.data.http.param.ReportParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.ActiveEntity;
import com.tt.tomato.data.model.AppConfs;
import com.tt.tomato.data.model.Banner;
import com.tt.tomato.data.model.Bulletin;
import com.tt.tomato.data.model.FeedbackRecord;
import com.tt.tomato.data.model.FirstChargeReward;
import com.tt.tomato.data.model.Game;
import com.tt.tomato.data.model.IpToCountry;
import com.tt.tomato.data.model.VersionInfo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MiscService {
    /**
     * A raw BaseResponse gives the converter no payload type, so callers can rely only on the
     * fields BaseResponse itself declares; chargefeedback, report and dislikeAndReport work the
     * same way.
     */
    @POST("/feedback")
    LiveData<BaseResponse> addFeedback(@Body BaseParam<FeedbackParam> param);

    @POST("/feedback/list")
    LiveData<BaseResponse<List<FeedbackRecord>>> fetchFeedbackRecords(@Body BaseParam<PageParam> param);

    @POST("/fcharge/diamond/reward/notice")
    LiveData<BaseResponse<FirstChargeReward>> fetchFirstChargeReward(@Body BaseParam param);

    @POST("/announcement")
    LiveData<BaseResponse<List<Bulletin>>> fetchBulletins(@Body BaseParam param);

    /**
     * Shares its path with StartAppService.fetchAppConfs, and both return a Call, so the caller
     * picks synchronous execute or enqueue; a Call instance can be executed only once.
     */
    @POST("/splash/get/conf")
    Call<BaseResponse<AppConfs>> fetchAppConfs(@Body BaseParam param);

    @POST("/res/new/banner")
    LiveData<BaseResponse<List<Banner>>> fetchNewTabBanners(@Body BaseParam param);

    @POST("/res/broadcast/banner")
    LiveData<BaseResponse<List<Banner>>> fetchHostBanners(@Body BaseParam param);

    @POST("/res/charge/banner")
    LiveData<BaseResponse<List<Banner>>> fetchChargeBanners(@Body BaseParam param);

    @POST("/res/package/banner")
    LiveData<BaseResponse<List<Banner>>> fetchGiftBanners(@Body BaseParam param);

    @POST("/res/launch/banner")
    Call<BaseResponse<List<Banner>>> fetchSplashBanners(@Body BaseParam param);

    @POST("/res/webp")
    Call<BaseResponse<List<String>>> fetchWebpRes(@Body BaseParam param);

    @POST("/res/svga")
    Call<BaseResponse<List<String>>> fetchSvgaRes(@Body BaseParam param);

    /**
     * Decodes a string-to-string map, while the webp, svga and mp4 resource calls each decode a
     * list of strings.
     */
    @POST("/res/ninepatch/bubbles")
    Call<BaseResponse<Map<String, String>>> fetchBubbleRes(@Body BaseParam param);

    @POST("/res/mp4")
    Call<BaseResponse<List<String>>> fetchMp4(@Body BaseParam param);

    @POST("/version")
    LiveData<BaseResponse<VersionInfo>> fetchVersionInfo(@Body BaseParam param);

    @POST("/game/center/list")
    LiveData<BaseResponse<List<Game>>> fetchGames(@Body BaseParam<PageParam> param);

    @POST("/active/center/list")
    Call<BaseResponse<List<ActiveEntity>>> callActiveList(@Body BaseParam<ActiveCenterParam> param);

    @POST("/country")
    LiveData<BaseResponse<IpToCountry>> ipToCountry(@Body BaseParam param);

    @POST("/chargefeedback")
    LiveData<BaseResponse> chargefeedback(@Body BaseParam<ChargeFeedbackParam> param);

    @POST("/report")
    LiveData<BaseResponse> report(@Body BaseParam<ReportParam> param);

    @POST("/dislikeandreport")
    LiveData<BaseResponse> dislikeAndReport(@Body BaseParam<ReportParam> param);

}
