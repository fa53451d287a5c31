/*
 * Fetches and caches data needed at app start in one process-wide instance: hot or category anchor
 * lists, version info, check-in status, app configuration and the splash banner. Each load method
 * makes a blocking network call and publishes its result through LiveData with postValue, so
 * callers run it on a background thread and UI code observes through the getters. App
 * configuration and the anchor cover width are also kept in a private SharedPreferences file, so a
 * later launch can use them before the network answers. Failures are swallowed, and only the
 * anchor loaders report one, by posting null.
 */
package com.tt.tomato.appstartup.preload

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.en.download.util.DownloadFileUtil
import com.google.gson.Gson
import com.tt.tomato.MainApplication
import com.tt.tomato.R
import com.tt.tomato.config.PathConfig
import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.CategoryParam
import com.tt.tomato.data.http.param.CheckParam
import com.tt.tomato.data.http.param.PageParam
import com.tt.tomato.data.http.response.ResponseCode
import com.tt.tomato.data.http.service.StartAppService
import com.tt.tomato.data.model.AppConfs
import com.tt.tomato.data.model.Banner
import com.tt.tomato.data.model.Checkin
import com.tt.tomato.data.model.LiveHotData
import com.tt.tomato.data.model.SubTabCategory
import com.tt.tomato.data.model.VersionInfo
import com.tt.tomato.data.repository.LocationRepo
import com.tt.tomato.data.repository.SplashBannerRepo
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.util.livedata.SingleLiveData
import java.io.File

class StartPreload private constructor(){
    //启动时加载的所有数据
    companion object{
        /**
         * Created on first access under a lock, so concurrent startup tasks share one instance.
         */
        private val sInstance: StartPreload by lazy (LazyThreadSafetyMode.SYNCHRONIZED){ createInstance() }
        fun getInstance(): StartPreload = sInstance
        private fun createInstance(): StartPreload{
            return StartPreload()
        }
    }

    /**
     * Holds two keys: anchor_cover_width, read by loadAnchorCovers, and app_confs, the JSON
     * written by refreshAppConfs and read by loadAppConfs.
     */
    private val preferences: SharedPreferences = MainApplication.getInstance().getSharedPreferences("mmkv_preload",Context.MODE_PRIVATE)

    //启动banner是否已经准备好
    var isBannerReady=false

    //启动banner
    var splashBanner: Banner?=null
        private set

    //App配置信息
    private var appConfs=AppConfs()

    //签到信息
    private val checkinLiveData= SingleLiveData<Checkin>()
    /**
     * Read-only views of the mutable holders, handed out by the getters so that only this class
     * can post values.
     */
    private val checkinData : LiveData<Checkin> =checkinLiveData

    private val versionInfoLiveData= SingleLiveData<VersionInfo>()
    private val versionInfoData : LiveData<VersionInfo> =versionInfoLiveData

    /**
     * A MutableLiveData, so a new observer receives the last posted list, including a null posted
     * after a failure; loadHotAnchors and loadCategoryAnchors both write here, so the most recent
     * call wins.
     */
    private val hotDataLiveData=MutableLiveData<LiveHotData>()
    private val hotData:LiveData<LiveHotData> =hotDataLiveData

    private fun loadAnchorCovers(hotData: LiveHotData){
        val anchors= hotData.anchors
        // The saved width is read from preferences only while the in-memory value is unset; after
        // that, the value set here or by saveAnchorCoverWidth is used.
        if (anchorCoverWidth==null){
            anchorCoverWidth = preferences.getInt("anchor_cover_width",0)
        }

        val coverWidth=anchorCoverWidth
        // A width that was never saved reads as 0, so no covers are preloaded until a positive
        // width has been stored.
        if (coverWidth!=null&&coverWidth>0){
            anchors.forEachIndexed {index, anchor ->
                if (index<6){
                    ImageLoader.Builder( MainApplication.getInstance())
                        .placeholder(R.drawable.bg_placeholder_rect_corner8)
                        .error(R.drawable.bg_placeholder_rect_corner8)
                        .centerCrop()
                        .roundedCorners(8)
                        .overrideSize(coverWidth,coverWidth)
                        .build()
                        .preload(anchor.live.cover)
                }
            }
        }
    }

    fun loadHotAnchors(){
        try {
            val call= PlainServiceFactory.create(StartAppService::class.java).fetchHotAnchors(BaseParam(PageParam(0,30)))
            // execute() blocks the calling thread until the response arrives, so this must not run
            // on the main thread.
            val response=call.execute()
            val baseResponse=response.body()
            if (baseResponse?.code== ResponseCode.S_OK){
                // postValue is used because this runs off the main thread; observers get the value
                // later on the main thread.
                hotDataLiveData.postValue(baseResponse.data)
                // Cover preloading is best-effort: an error here must not replace the success
                // already posted with the null posted on failure.
                try {
                    loadAnchorCovers(baseResponse.data)
                }catch (t:Throwable){

                }
            }else{
                // A non-OK code or a missing body posts null, so observers can stop waiting.
                hotDataLiveData.postValue(null)
            }
        }catch (t:Throwable){
            hotDataLiveData.postValue(null)
        }
    }

    fun loadCategoryAnchors(subTabCategory: SubTabCategory){
        try {
            // Same flow as loadHotAnchors, but requests the anchors of the given sub-tab by its
            // key and posts into the same hot LiveData.
            val call= PlainServiceFactory.create(StartAppService::class.java).fetchCategoryAnchors(BaseParam(CategoryParam(subTabCategory.key,0,30)))
            val response=call.execute()
            val baseResponse=response.body()
            if (baseResponse?.code== ResponseCode.S_OK){
                hotDataLiveData.postValue(baseResponse.data)
                try {
                    loadAnchorCovers(baseResponse.data)
                }catch (t:Throwable){

                }
            }else{
                hotDataLiveData.postValue(null)
            }
        }catch (t:Throwable){
            hotDataLiveData.postValue(null)
        }
    }


    fun getBanner(): Banner? = splashBanner

    // True once HotAnchorTask has started the hot list preload.
    fun isPreloading(): Boolean = isBannerReady

    /**
     * Returns the same isBannerReady flag as isPreloading.
     */
    fun isHotDataPreloading(): Boolean = isPreloading()

    /**
     * Returns the same LiveData as getHotData.
     */
    fun getHotLiveData(): LiveData<LiveHotData> = getHotData()

    fun getVersionInfo(): LiveData<VersionInfo> {
        return versionInfoData
    }

    //观察获取到的首页推荐数据
    fun getHotData(): LiveData<LiveHotData> {
        return hotData
    }

    //获取版本信息
    fun loadVersionInfo(){
        try {
            val call= PlainServiceFactory.create(StartAppService::class.java).fetchVersionInfo(BaseParam(null))
            val response=call.execute()
            val baseResponse=response.body()
            // Only a successful response is posted; on failure observers receive nothing.
            if (baseResponse?.code== ResponseCode.S_OK){
                versionInfoLiveData.postValue(baseResponse.data)
            }
        }catch (t:Throwable){

        }
    }

    /**
     * Null means the stored width has not been read yet; see loadAnchorCovers.
     */
    private var anchorCoverWidth: Int?=null

    //保持封面首封面宽度
    fun saveAnchorCoverWidth(cache:Int,display:Int){
        anchorCoverWidth=cache
        // Only positive widths are persisted, and the write is skipped when the stored value
        // already matches.
        if (anchorCoverWidth!=null&&anchorCoverWidth!!>0){
            if (anchorCoverWidth!=preferences.getInt("anchor_cover_width",0)){
                preferences.edit().putInt("anchor_cover_width",anchorCoverWidth!!).apply()
            }
        }
    }

    //刷新配置信息
    fun refreshAppConfs(){
        try {
            val call= PlainServiceFactory.create(StartAppService::class.java).fetchAppConfs(BaseParam(null))
            val response=call.execute()
            val baseResponse=response.body()
            if (baseResponse?.code== ResponseCode.S_OK){
                // Replaces the in-memory config and saves it as JSON, so loadAppConfs can restore
                // it on the next launch.
                appConfs= baseResponse.data
                preferences.edit().putString("app_confs", Gson().toJson(baseResponse.data)).apply()
            }
        }catch (t:Throwable){

        }
    }

    //获取配置信息
    fun getAppConfs():AppConfs{
        return appConfs
    }

    //加载配置信息
    fun loadAppConfs():AppConfs{
        // The saved JSON is read only while tabCategories is still null, so a config already
        // fetched by refreshAppConfs is not overwritten by the older saved copy.
        if (appConfs==null|| appConfs.tabCategories==null){
            val json=preferences.getString("app_confs", "")
            // A missing or empty saved value falls back to a default AppConfs.
            appConfs = if (json.isNullOrEmpty()){
                AppConfs()
            }else{
                Gson().fromJson(json,AppConfs::class.java)
            }
        }
        return appConfs
    }

    //观察签到数据
    fun getCheckinData(): LiveData<Checkin> {
        return checkinData
    }

    //加载启动banner
    fun loadSplashBanner(){
        val repo=SplashBannerRepo()
        val banners=repo.loadBanners()
        // Only the first banner is used, and only if its image has already been downloaded into
        // the banner directory.
        if (!banners.isNullOrEmpty()){
            val banner=banners[0]
            val imgUrl=banner.imgUrl
            val path= DownloadFileUtil.getFilePath(imgUrl,PathConfig.getBannerDir(),false)
            val file= File(path)
            if (!TextUtils.isEmpty(path)&&file.exists()){
                splashBanner=banner
                // imgUrl is replaced with the local file path, so the banner returned by getBanner
                // points to the cached file.
                splashBanner?.imgUrl=path
            }
        }
        // Called whether or not a cached banner was found above.
        repo.fetch()
    }

    //加载签到数据
    fun loadCheckin(){
        try {
            // City, latitude and longitude come from LocationRepo and are sent with the check-in
            // request; any failure, including one in the location lookup, is ignored and nothing
            // is posted.
            val locationRepo= LocationRepo()
            val locationInfo=locationRepo.getLocationInfo()
            val city=locationInfo.city
            val latitude=locationInfo.latitude
            val longitude=locationInfo.longitude

            val call=PlainServiceFactory.create(StartAppService::class.java).checkLogin(BaseParam(CheckParam(city,latitude,longitude)))
            val response=call.execute()
            val baseResponse=response.body()
            if (baseResponse?.code== ResponseCode.S_OK){
                checkinLiveData.postValue(baseResponse.data)
            }
        }catch (t:Throwable){

        }

    }



}
