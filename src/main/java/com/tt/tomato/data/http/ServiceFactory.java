package com.tt.tomato.data.http;

import com.tt.tomato.data.http.adapter.LiveDataCallAdapterFactory;
import com.tt.tomato.data.model.manager.BaseUrlManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Services whose methods return LiveData, on the gateway from BaseUrlManager. The Retrofit
 * instance is kept until reset(), which picks up a changed gateway.
 */
public class ServiceFactory {

    private static Retrofit sRetrofit;

    public static synchronized <T> T create(Class<T> service) {
        if (sRetrofit == null) {
            sRetrofit = build(new OkHttpClient());
        }
        return sRetrofit.create(service);
    }

    /**
     * A service on its own client whose connect, read and write timeouts are the given seconds.
     */
    public static <T> T createWithTimeout(Class<T> service, long timeoutSeconds) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        return build(client).create(service);
    }

    public static synchronized void reset() {
        sRetrofit = null;
    }

    private static Retrofit build(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(BaseUrlManager.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
                .build();
    }
}
