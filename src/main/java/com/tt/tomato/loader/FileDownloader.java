/*
 * Downloads a small JSON configuration and stores three values from it in BaseUrlRepo.
 * fetchDnConfig builds a one-off OkHttp client with a RetryInterceptor and enqueues the call, so
 * it returns before any data arrives. On a response, readBody turns the stream into text, Gson
 * maps it onto DN, and the gateway URL, H5 URL and Agora app id are saved in that order. Any
 * exception in that step goes to Crashlytics, and a failed download is only logged.
 */
package com.tt.tomato.loader;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.tt.tomato.data.model.DN;
import com.tt.tomato.data.repository.BaseUrlRepo;
import com.tt.tomato.util.FlavorUtil;
import com.tt.tomato.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

    public static void fetchDnConfig() {
        String url = FlavorUtil.isTrialFlavor() ? "https://files.example/tts.meta" : "https://files.example/c.meta";
        Request request = new Request.Builder().url(url).build();
        // A new client is built on each call, with 60 s connect, 120 s read and 600 s write
        // timeouts; with RetryInterceptor(3) an attempt that throws can be made up to 4 times in
        // total.
        OkHttpClient client =
                new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).writeTimeout(600, TimeUnit.SECONDS)
                        .addInterceptor(new RetryInterceptor(3))
                        .build();
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.logError("FileDownloader", String.format("download error: %s", e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String contentStr = readBody(response.body().byteStream());
                    LogUtil.logWarning("FileDownloader", String.format("dns: %s", contentStr));
                    Gson gson = new Gson();
                    // An empty body makes Gson return null, so dn.getUrl() throws a
                    // NullPointerException that the catch below records; malformed JSON is
                    // recorded the same way.
                    DN dn = gson.fromJson(contentStr, DN.class);
                    BaseUrlRepo baseUrlRepo = new BaseUrlRepo();
                    // If one save throws, the saves after it are skipped while the earlier ones
                    // stay written.
                    baseUrlRepo.saveGw(dn.getUrl());
                    baseUrlRepo.saveH5(dn.getH5Url());
                    baseUrlRepo.saveAgoraAppId(dn.getAgoraAppId());
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
    }

    //读取响应内容
    static String readBody(InputStream in) {
        return readLines(in);
    }

    /**
     * Returns every line followed by a newline, so a body of a, newline, b comes back as a,
     * newline, b, newline. A null stream yields an empty string, and a read error returns the
     * lines read before it.
     */
    private static String readLines(InputStream is) {
        StringBuilder sb = new StringBuilder();
        if (is != null) {
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(is);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } catch (Exception e) {
                e.getMessage();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }

        return sb.toString();
    }

    /**
     * Application interceptor that starts retrying only when the first attempt threw; once
     * retrying, it goes on while attempts throw or return a non-2xx response.
     */
    public static class RetryInterceptor implements Interceptor {
        private final int maxRetries;

        public RetryInterceptor(int maxRetries) {
            this.maxRetries = maxRetries;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            RespOrException result = tryProceed(chain);
            // 首次请求拿到响应即返回，只有抛出异常时才重试
            if (result.response != null) {
                return result.response;
            }
            // With maxRetries 3 there are at most 3 retries after the first attempt. Each is
            // preceded by a 10 s sleep on the current thread, so a full failure takes over 30 s
            // before throwing.
            int tryCount = 0;
            while (!result.isSuccess() && tryCount < maxRetries) {
                tryCount++;
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    // ignored
                }
                // Closes the previous retry's unsuccessful response before calling proceed again,
                // so its body and connection are released.
                if (result.response != null) {
                    result.response.close();
                }
                result = tryProceed(chain);
            }
            if (result.isSuccess()) {
                return result.response;
            } else {
                if (result.response != null) {
                    result.response.close();
                }
                // The last attempt can end as a non-2xx response with no exception; a bare
                // IOException is thrown then, so the call still ends in onFailure.
                if (result.error == null) {
                    result.error = new IOException();
                }
                throw result.error;
            }
        }

        private RespOrException tryProceed(Chain chain) {
            RespOrException result = new RespOrException();
            try {
                result.response = chain.proceed(chain.request());
            } catch (IOException e) {
                result.error = e;
            }
            return result;
        }

        private static class RespOrException {
            Response response;
            IOException error;

            /**
             * Success means a response exists and its code is in the 200 to 299 range.
             */
            boolean isSuccess() {
                return this.response != null && this.response.isSuccessful();
            }
        }
    }
}
