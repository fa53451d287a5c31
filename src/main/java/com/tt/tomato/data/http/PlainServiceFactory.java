package com.tt.tomato.data.http;

import android.os.Handler;
import android.os.Looper;

import com.tt.tomato.data.model.manager.BaseUrlManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Services whose methods return a Retrofit Call, on the gateway from BaseUrlManager. Such calls
 * have no LiveData adapter to handle auth and ban replies, so TokenInterceptor does. The Retrofit
 * instance is kept until reset().
 */
public class PlainServiceFactory {

    private static Retrofit sRetrofit;

    public static synchronized <T> T create(Class<T> service) {
        if (sRetrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new TokenInterceptor())
                    .build();
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(BaseUrlManager.getBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks on the main thread, as Retrofit gives them on Android.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return sRetrofit.create(service);
    }

    public static synchronized void reset() {
        sRetrofit = null;
    }
}
