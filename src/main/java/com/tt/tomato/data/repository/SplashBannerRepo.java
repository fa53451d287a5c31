/*
 * Caches the splash-screen banners. fetch requests them from the misc service, stores the list as
 * Gson JSON in a private preferences file, and starts downloading the first banner's image into
 * the banner directory. loadBanners reads the cached JSON back, so it returns what the last
 * successful response held rather than a live result. A null or empty list is stored as an empty
 * string, which loadBanners turns into an empty list.
 */
package com.tt.tomato.data.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.en.download.dl.Download;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tt.tomato.MainApplication;
import com.tt.tomato.config.PathConfig;
import com.tt.tomato.data.http.PlainCallback;
import com.tt.tomato.data.http.PlainServiceFactory;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.service.MiscService;
import com.tt.tomato.data.model.Banner;
import com.tt.tomato.util.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SplashBannerRepo {

    private static final String TAG = "SplashBannerRepo";
    private static final String SPLASH_BANNER = "splash_banner";
    /**
     * Public preferences key under which the banner JSON is stored.
     */
    public static final String BANNER = "banner";

    private final SharedPreferences mPreferences;

    public SplashBannerRepo() {
        mPreferences = MainApplication.getInstance().getSharedPreferences(SPLASH_BANNER, Context.MODE_PRIVATE);
    }

    public void fetch() {
        MiscService service = PlainServiceFactory.create(MiscService.class);
        // enqueue runs the request asynchronously and the callback saves later, so calling
        // loadBanners right after fetch still returns the old cache.
        service.fetchSplashBanners(new BaseParam<>()).enqueue(new PlainCallback<BaseResponse<List<Banner>>>() {
            @Override
            public void onFailed(String msg) {
                // A failed request is only logged, and the previous cache is left as it was.
                LogUtil.logError(TAG, msg);
            }

            @Override
            public void onSucceed(BaseResponse<List<Banner>> response) {

                // Only a successful response changes the cache; an empty data list is still saved,
                // which clears banners cached earlier.
                if (response.isOk()) {
                    List<Banner> banners = response.getData();
                    save(banners);
                    // This check guards preloadBanner, which reads the first element.
                    if (banners != null && !banners.isEmpty())
                        preloadBanner(banners);
                }
            }
        });
    }

    public List<Banner> loadBanners() {
        String json = mPreferences.getString(BANNER, "");
        if (!TextUtils.isEmpty(json)) {
            // The anonymous TypeToken subclass keeps the generic List<Banner> type, which Gson
            // needs to build Banner elements.
            Type t = new TypeToken<List<Banner>>() {}.getType();
            return new Gson().fromJson(json, t);
        } else {
            return new ArrayList<>();
        }

    }

    public void save(List<Banner> banners) {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (banners != null && !banners.isEmpty()) {
            String bannersJson = new Gson().toJson(banners);
            editor.putString(BANNER, bannersJson);
        } else {
            editor.putString(BANNER, "");
        }
        editor.apply();
    }

    private void preloadBanner(List<Banner> banners) {
        // Only the first banner's image is downloaded ahead of time.
        String imgUrl = banners.get(0).getImgUrl();
        Download.Companion.getInstance().downloadUrl(imgUrl, PathConfig.getBannerDir());
    }
}
