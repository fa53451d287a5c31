package com.tt.tomato.data.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback in two outcomes: the body of a 2xx reply, or an error text for any other
 * status or a failed call.
 */
public abstract class PlainCallback<T> implements Callback<T> {

    public abstract void onSucceed(T data);

    public abstract void onFailed(String error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSucceed(response.body());
        } else {
            onFailed(response.code() + " " + response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailed(String.valueOf(t));
    }
}
