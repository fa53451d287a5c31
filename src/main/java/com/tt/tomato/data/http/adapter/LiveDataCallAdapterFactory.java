/*
 * Retrofit factory that lets service methods return LiveData<X>. It checks the return type,
 * extracts X, and builds a LiveDataCallAdapter that asks the converter to parse the body as X.
 */
package com.tt.tomato.data.http.adapter;

import androidx.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class LiveDataCallAdapterFactory extends CallAdapter.Factory {
    private LiveDataCallAdapterFactory() {

    }

    /**
     * The constructor is private, so this is the only way to obtain an instance for
     * Retrofit.Builder.
     */
    public static LiveDataCallAdapterFactory create() {
        return new LiveDataCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        // check first that the return type is `LiveData`
        if (getRawType(type) != LiveData.class) {
            // Any service method whose return type is not LiveData makes this factory throw
            // instead of deferring.
            throw new IllegalStateException("return type must be LiveData");
        }

        // get the response type inside the `LiveData` type
        ParameterizedType parameterizedType = (ParameterizedType) type;
        // For LiveData<BaseResponse<User>> this yields BaseResponse<User>. The cast above requires
        // a type argument, so a raw LiveData return type cannot pass.
        Type responseType = getParameterUpperBound(0, parameterizedType);
        return new LiveDataCallAdapter<>(responseType);
    }
}
