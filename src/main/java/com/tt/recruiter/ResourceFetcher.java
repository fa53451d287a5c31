/*
 * Downloads a JSON resource bundle over HTTP and hands the parsed result to a FetchCallback. fetch
 * builds an OkHttp client with a RetryInterceptor and enqueues the request asynchronously through
 * Firebase Performance's OkHttp wrapper. On response it parses the body with Gson into ApiResp,
 * whose DynamicResource entries carry resource ids and contents. A transport error, a missing
 * body, a parse error or an exception from onSuccess all end in onFailed. An empty URL calls
 * neither callback.
 */
package com.tt.recruiter;

import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class ResourceFetcher {

    private static final String logTag = ResourceFetcher.class.getName();

    static String getTag() {
        return logTag;
    }

    private final FetchCallback callback;

    /**
     * Gson fills these fields by matching the JSON keys language, region and resources; a missing
     * key leaves its field null.
     */
    static final class ApiResp {
        String language;
        String region;
        List<DynamicResource> resources;

        String getLanguage() {
            return language;
        }

        String getRegion() {
            return region;
        }

        List<DynamicResource> getResources() {
            return resources;
        }
    }

    static final class DynamicResource {
        String resId;
        String content;

        String getContent() {
            return content;
        }

        String getResId() {
            return resId;
        }
    }

    interface FetchCallback {
        void onSuccess(ApiResp resp);

        void onFailed();
    }

    ResourceFetcher(FetchCallback callback) {
        this.callback = callback;
    }

    void fetch(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // A new client is built on every fetch, so the limit of 5 retries applies to each request
        // separately.
        final OkHttpClient.Builder clientBuilder =
            new OkHttpClient.Builder().addInterceptor(new RetryInterceptor(5));
        if (url.startsWith("http://")) {
            clientBuilder.connectionSpecs(
                Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT, ConnectionSpec.COMPATIBLE_TLS));
        }
        OkHttpClient client = clientBuilder
            .build();
        final Request req = new Request.Builder()
            .url(url)
            .build();

        FirebasePerfOkHttpClient.enqueue(client.newCall(req), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // the message is formatted but not written anywhere
                getTag();
                String.format("Fetch resources failed, url: %s", url);
                callback.onFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() != null) {
                    // Reads the entire body as one string, and that same string feeds both the
                    // formatted message and Gson.
                    final String body = response.body().string();
                    getTag();
                    String.format("Fetch resources, response body: %s", body);
                    try {
                        // Gson returns null for an empty body, and that null is passed to
                        // onSuccess unchanged. Because onSuccess runs inside the try, any
                        // exception it throws also leads to onFailed.
                        final ApiResp apiResp = new Gson()
                            .fromJson(body, ApiResp.class);
                        callback.onSuccess(apiResp);
                    } catch (Exception e) {
                        getTag();
                        callback.onFailed();
                    }
                } else {
                    getTag();
                    callback.onFailed();
                }
            }
        });
    }

    /**
     * Retries only when the first attempt throws an IOException. With maxRetries 5 that allows at
     * most six attempts in all, each retry preceded by a 10 second sleep, so up to 50 seconds of
     * waiting.
     */
    private static class RetryInterceptor implements Interceptor {

        private static class RespOrException {
            Response response;
            IOException exception;

            boolean hasSuccessfulResponse() {
                // isSuccessful means an HTTP status from 200 to 299.
                return response != null && response.isSuccessful();
            }
        }

        private final int maxRetries;

        RetryInterceptor(int maxRetries) {
            this.maxRetries = maxRetries;
        }

        /**
         * Turns a thrown IOException into data instead of letting it escape, so the loop can
         * decide whether to retry.
         */
        private RespOrException proceedOnce(Chain chain) {
            RespOrException result = new RespOrException();
            try {
                result.response = chain.proceed(chain.request());
            } catch (IOException e) {
                result.exception = e;
            }
            return result;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            int retries = 0;
            RespOrException result = proceedOnce(chain);
            if (result.response != null) {
                // any first response is returned as is, successful or not
                return result.response;
            }
            while (!result.hasSuccessfulResponse() && retries < maxRetries) {
                retries++;
                try {
                    Thread.sleep(10 * 1000);
                } catch (InterruptedException e) {
                    // ignore
                }
                if (result.response != null) {
                    // A non-successful response from the previous attempt is closed before the
                    // next attempt, releasing its connection.
                    result.response.close();
                }
                result = proceedOnce(chain);
            }
            if (result.hasSuccessfulResponse()) {
                return result.response;
            }
            // Reached when the last attempt returned a non-2xx response. That response is closed
            // and a bare IOException is thrown.
            if (result.response != null) {
                result.response.close();
            }
            // If the last attempt threw, its own IOException is rethrown; a new empty one is
            // created only when the last attempt returned a response.
            if (result.exception == null) {
                result.exception = new IOException();
            }
            throw result.exception;
        }
    }
}
