/*
 * Retrofit endpoints for the shop's sticker packs: one fetches the list and one buys a pack, each
 * using the BaseParam request and BaseResponse reply envelope.
 */
package com.tt.tomato.data.http.service

import androidx.lifecycle.LiveData
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.model.BuyEmoticons
import com.tt.tomato.data.model.EmoticonList
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The buy call returns BaseResponse<Any?>, so callers can read only the envelope and get no typed
 * result.
 */
interface EmoticonService {
    //获取表情包
    @POST("/shop/sticker")
    fun fetchEmoticons(@Body param: BaseParam<Any?>): LiveData<BaseResponse<EmoticonList>>
    //购买表情包
    @POST("/shop/sticker/buy/day")
    fun buyEmoticons(@Body param: BaseParam<BuyEmoticons>): LiveData<BaseResponse<Any?>>
}
