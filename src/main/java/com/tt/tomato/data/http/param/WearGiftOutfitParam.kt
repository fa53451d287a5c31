package com.tt.tomato.data.http.param

/**
 * 礼物展示扩展服 - 穿戴商品
 *
 * @param sceneCode 场景编码
 */
data class WearGiftOutfitParam(
    val sceneCode: Int?,
)
