/*
 * Fetches an IM server setting with one HTTP GET to the configured server address and hands the
 * parsed result to a FetchCallback. fetch builds a new OkHttpClient with a retry interceptor and
 * enqueues the request through the Firebase performance wrapper. It reports through onFetched or
 * onFailed from OkHttp's callback thread. The body is parsed with Gson into IMServerResponse. A
 * network error, an absent body and a parse exception each end in onFailed.
 */
package com.tt.im.mqtt.manager;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.tt.im.api.ConnOpts;
import com.tt.im.util.LogUtils;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class IMSettingFetcher {

    private static final String TAG = IMSettingFetcher.class.getName();
    private final FetchCallback callback;

    public IMSettingFetcher(FetchCallback callback) {
        this.callback = callback;
    }

    public void fetch(final ConnOpts connOpts) {
        // A new client is built on every fetch, so no connection pool or dispatcher is shared
        // between fetches.
        final OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .addInterceptor(new RetryInterceptor(connOpts.getMaxRetry()));

        // Support http protocol
        if (connOpts.getServerAddress().startsWith("http://")) {
            okHttpBuilder.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS,
                    ConnectionSpec.CLEARTEXT, ConnectionSpec.COMPATIBLE_TLS));
        }

        final OkHttpClient client = okHttpBuilder.build();

        // Request.Builder.url throws IllegalArgumentException for an address OkHttp cannot parse,
        // and this happens on the caller's thread before any callback runs.
        Request request = new Request.Builder().url(connOpts.getServerAddress()).build();

        final Call call = client.newCall(request);
        // Returns at once; onFailure or onResponse runs later on an OkHttp worker thread.
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.logWarn(TAG,
                        String.format("Fetch IM server setting failed, url: %s",
                                connOpts.getServerAddress()), e);
                callback.onFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status is not checked here, so the body of any response that reaches
                // this point is parsed.
                if (response.body() != null) {
                    // string() reads the whole body and closes it, so it can be read only once.
                    final String body = response.body().string();
                    LogUtils.logWarn(TAG, String.format("Fetch IM Server setting, response body: %s", body));
                    try {
                        // Example: a body of {"url":"x/"} gives getUrl() "x". An empty body makes
                        // fromJson return null, and that null is passed to onFetched.
                        final IMServerResponse serverResponse = new Gson().fromJson(body, IMServerResponse.class);
                        // The catch below also covers an exception thrown by onFetched itself,
                        // which then leads to onFailed.
                        callback.onFetched(serverResponse);
                    } catch (Exception e) {
                        callback.onFailed();
                    }
                } else {
                    LogUtils.logWarn(TAG, "Fetch IM server setting failed, empty response body");
                    callback.onFailed();
                }
            }
        });
    }

    public interface FetchCallback {

        void onFetched(IMServerResponse response);

        void onFailed();
    }

    public static class IMServerResponse {

        private final String url;

        IMServerResponse(String url) {
            this.url = url;
        }

        public String getUrl() {
            // Strips only one trailing slash, so "a//" becomes "a/". If the JSON had no url field,
            // url is null and this throws NullPointerException.
            return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        }
    }

    /**
     * Retries the request up to {@code maxRetry} times, waiting 10 seconds between attempts,
     * when the first attempt fails with an I/O error.
     */
    private static class RetryInterceptor implements Interceptor {

        private final int maxRetry;

        RetryInterceptor(final int maxRetry) {
            this.maxRetry = maxRetry;
        }

        /**
         * Wraps the result of one attempt so an IOException becomes data that intercept can
         * inspect before deciding to retry.
         */
        private RespOrException tryResponse(Chain chain) {
            Request request = chain.request();
            RespOrException value = new RespOrException();
            try {
                value.response = chain.proceed(request);
            } catch (IOException ioe) {
                // Keep the failure reason so the request can be retried
                value.ioe = ioe;
            }
            return value;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {

            // Try the request
            RespOrException firstValue = tryResponse(chain);
            // A first response of any status is returned as is; only an IOException leads to
            // retries.
            if (firstValue.response != null) {
                return firstValue.response;
            }

            int retry = 0;
            // Later attempts repeat until a 2xx response arrives or maxRetry is used up, and
            // maxRetry 0 skips the loop. Example with maxRetry 3: up to 4 attempts and 30 seconds
            // of sleep.
            while (!firstValue.isRespSuccessful() && retry < maxRetry) {
                retry++;

                try {
                    // Blocks the OkHttp worker thread. An interrupt ends the wait early, the retry
                    // still proceeds, and the interrupt flag stays cleared.
                    Thread.sleep(10000L);
                } catch (InterruptedException ignored) {
                }

                // Retry the request
                if (firstValue.response != null) {
                    // A non-2xx response from a retry is closed before proceed is called again, so
                    // its connection is released.
                    firstValue.response.close();
                }
                firstValue = tryResponse(chain);
            }

            if (firstValue.isRespSuccessful()) {
                return firstValue.response;
            }

            // This is reached with a response only when retries ran out on an unsuccessful one.
            // That response is closed and a bare IOException is thrown.
            if (firstValue.response != null) {
                firstValue.response.close();
            }
            if (firstValue.ioe == null) {
                firstValue.ioe = new IOException();
            }
            // Thrown out of intercept, this reaches the enqueue callback's onFailure, which calls
            // onFailed.
            throw firstValue.ioe;
        }

        /**
         * tryResponse sets one of its two fields for each attempt.
         */
        private static class RespOrException {

            Response response;
            IOException ioe;

            boolean isRespSuccessful() {
                return response != null && response.isSuccessful();
            }
        }
    }
}
