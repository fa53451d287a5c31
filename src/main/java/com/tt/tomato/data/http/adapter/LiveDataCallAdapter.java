/*
 * Adapts a Retrofit Call into a LiveData that fires the request once, on its first active
 * observer. Each reply is normalized into a BaseResponse that always has a result code, and its
 * message is replaced by a localized string when one exists. Auth and ban codes are not delivered
 * to observers; instead they open the login screen over the top activity. Every other outcome,
 * including transport failures turned into F_NET_ERROR, is posted as the LiveData value.
 */
package com.tt.tomato.data.http.adapter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.tt.tomato.MainApplication;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.response.ResponseCode;
import com.tt.tomato.data.model.Ban;
import com.tt.tomato.data.model.LogoutInfo;
import com.tt.tomato.data.model.manager.ActivityManager;
import com.tt.tomato.data.repository.I18nRepo;
import com.tt.tomato.ui.login.activity.LoginActivity;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Generic over the body type T. Each adapt call yields an independent LiveData bound to one Call.
 */
public class LiveDataCallAdapter<T> implements CallAdapter<T, LiveData<BaseResponse<T>>> {

    /**
     * Type Retrofit hands to its converter to parse the body; LiveDataCallAdapterFactory sets it
     * to the inner type of the LiveData, e.g. BaseResponse<User>.
     */
    private final Type valueType;

    public LiveDataCallAdapter(Type type) {
        this.valueType = type;
    }

    @Override
    public Type responseType() {
        return valueType;
    }

    @Override
    public LiveData<BaseResponse<T>> adapt(final Call<T> call) {
        return new LiveData<BaseResponse<T>>() {
            // Guards against enqueuing twice: a Retrofit Call can be executed only once. Later
            // reactivations keep the last posted value instead of refetching.
            AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                // Only the first false-to-true transition enqueues; when an observer detaches and
                // reattaches, the CAS fails and nothing is sent.
                if (started.compareAndSet(false, true)) {
                    enqueueCall();
                }
            }

            private void enqueueCall() {
                call.enqueue(new Callback<T>() {
                    @Override
                    public void onResponse(Call<T> call, Response<T> response) {
                        // Non-2xx HTTP status is treated like a connection failure, so observers
                        // see the same F_NET_ERROR either way.
                        if (!response.isSuccessful()) {
                            postNetworkError();
                            return;
                        }

                        // The body is parsed as BaseResponse<T> via responseType, so this cast
                        // matches what the converter produced; normalization runs before
                        // translation and the code checks, which both read the result.
                        BaseResponse<T> result = normalizeResponse((BaseResponse<T>) response.body());
                        translateMessage(result);

                        ResponseCode resutlCode = result.getResultCode();
                        // For auth and ban codes no value is posted, so observers of this LiveData
                        // receive nothing for the call.
                        if (resutlCode == ResponseCode.F_AUTH) {
                            handleAuthFailure(result);
                        } else if (resutlCode == ResponseCode.F_BAN) {
                            handleBan(result);
                        } else {
                            postValue(result);
                        }
                    }

                    @Override
                    public void onFailure(Call<T> call, Throwable t) {
                        postNetworkError();
                    }

                    // A null body becomes a fresh F_UNKNOWN error. A body without a code keeps its
                    // data but gets F_UNKNOWN, so observers never see a null result code.
                    private BaseResponse<T> normalizeResponse(BaseResponse<T> result) {
                        if (result == null) {
                            return BaseResponse.error(ResponseCode.F_UNKNOWN);
                        }
                        if (result.getResultCode() == null) {
                            result.setCode(ResponseCode.F_UNKNOWN);
                        }
                        return result;
                    }

                    // Looks up the response's i18n key; an empty or null lookup keeps the server's
                    // own message.
                    private void translateMessage(BaseResponse<T> response) {
                        String msg = I18nRepo.getInstance().getResource(response.getMessageI18n());
                        if(!TextUtils.isEmpty(msg)) {
                            response.setMessage(msg);
                        }
                    }

                    // Uses the localized network_error string, so this message does not depend on
                    // the server.
                    private void postNetworkError() {
                        BaseResponse<T> error = BaseResponse.error(ResponseCode.F_NET_ERROR);
                        error.setMessage(MainApplication.getInstance().getString(R.string.network_error));
                        postValue(error);
                    }

                    // With no tracked top activity there is nothing to start from, and the auth
                    // result is dropped silently.
                    private void handleAuthFailure(BaseResponse<T> result) {
                        Activity topActivity = ActivityManager.getInstance().getTop();
                        if (topActivity != null) {
                            LogoutInfo info = new LogoutInfo();
                            info.setType(LogoutInfo.Type.AUTH.name());
                            info.setContent(result.getMessage());
                            topActivity.startActivity(LoginActivity.getLogoutIntent(topActivity, info));
                        }
                    }

                    private void handleBan(BaseResponse<T> result) {
                        Activity topActivity = ActivityManager.getInstance().getTop();
                        if (topActivity != null) {
                            //解析到封禁结果中
                            Gson gson = new Gson();
                            // Round-trips the untyped data through JSON to read it as a Ban,
                            // because T is not known to be Ban here.
                            String json = gson.toJson(result.getData());
                            Ban ban = gson.fromJson(json, Ban.class);

                            LogoutInfo info = new LogoutInfo();
                            info.setType(LogoutInfo.Type.BAN.name());
                            info.setContent(result.getMessage());
                            info.setExpirtTime(ban.getTime());
                            topActivity.startActivity(LoginActivity.getLogoutIntent(topActivity, info));
                        }
                    }
                });
            }
        };
    }
}
