package com.tt.tomato.data.http.service;

import androidx.lifecycle.LiveData;

import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.FileUploadTokenParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.FileUploadToken;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FileUploadService {
    /**
     * This only fetches an upload token. The file itself is not sent through this interface.
     */
    @POST("/file/get/token")
    LiveData<BaseResponse<FileUploadToken>> fetchUploadToken(@Body BaseParam<FileUploadTokenParam> param);
}
