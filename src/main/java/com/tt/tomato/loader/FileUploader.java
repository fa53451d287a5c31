/*
 * Uploads a local file with an HTTP PUT to the URL and content type given by a FileUploadToken,
 * and reports the outcome to an optional listener. The request is enqueued on a fresh OkHttp
 * client that has no retry interceptor. upload therefore returns at once, and the listener is
 * called later on OkHttp's worker thread.
 */
package com.tt.tomato.loader;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.tt.tomato.data.model.FileUploadToken;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FileUploader {

    public static void upload(FileUploadToken token, File file, OnFileUploadListener uploadListener) {
        // The whole file is the request body; a content type that MediaType.parse cannot read
        // gives a null media type.
        RequestBody body = RequestBody.create(MediaType.parse(token.getContentType()), file);
        Request request = new Request.Builder().url(token.getUploadUrl()).put(body).build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).writeTimeout(600, TimeUnit.SECONDS).build();
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures pass on only the exception message, which can be null.
                if (uploadListener != null) {
                    uploadListener.onFailure(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (uploadListener != null) {
                        // Only a successful HTTP status is reported as success. The URL
                        // passed on comes from the token, not from the response.
                        if (response.isSuccessful()) {
                            uploadListener.onSuccess(token.getDownloadUrl());
                        } else {
                            uploadListener.onFailure("HTTP " + response.code() + " " + response.message());
                        }
                    }
                } finally {
                    // Closing in finally releases the connection even when a listener method
                    // throws.
                    response.close();
                }
            }
        });
    }

    public interface OnFileUploadListener {

        void onSuccess(String downloadUrl);

        void onFailure(String msg);
    }
}
