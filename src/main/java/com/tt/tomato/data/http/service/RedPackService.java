/*
 * Declares Retrofit POST endpoints under /rp for the red-pack catalog, sending and opening a red
 * pack, and the sent and received histories with their detail views. The catalog and the two
 * history lists send a raw BaseParam, while the detail and open calls carry a RedPackParam. Every
 * method returns LiveData, so the Retrofit instance needs a LiveData call adapter.
 */
package com.tt.tomato.data.http.service;

import androidx.lifecycle.LiveData;

import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.RedPackParam;
import com.tt.tomato.data.http.param.SendRedPackParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.RedPackDetail;
import com.tt.tomato.data.model.RedPackOpen;
import com.tt.tomato.data.model.RedPackRecord;
import com.tt.tomato.data.model.RedPackTypeList;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RedPackService {

    @POST("/rp/get/catalog")
    LiveData<BaseResponse<RedPackTypeList>> getRpCatalog(@Body BaseParam param);

    /**
     * Only the BaseResponse envelope is typed, so a successful send gives the caller no typed
     * red-pack payload.
     */
    @POST("/rp/send")
    LiveData<BaseResponse> sendRp(@Body BaseParam<SendRedPackParam> param);

    @POST("/rp/send/list")
    LiveData<BaseResponse<List<RedPackRecord>>> getSendRp(@Body BaseParam param);

    @POST("/rp/send/info")
    LiveData<BaseResponse<RedPackDetail>> getSendRpDetail(@Body BaseParam<RedPackParam> param);

    @POST("/rp/receive/list")
    LiveData<BaseResponse<List<RedPackRecord>>> getReceiveRp(@Body BaseParam param);

    @POST("/rp/receive/info")
    LiveData<BaseResponse<RedPackDetail>> getReceiveRpDetail(@Body BaseParam<RedPackParam> param);

    @POST("/rp/open")
    LiveData<BaseResponse<RedPackOpen>> openRp(@Body BaseParam<RedPackParam> param);


}
