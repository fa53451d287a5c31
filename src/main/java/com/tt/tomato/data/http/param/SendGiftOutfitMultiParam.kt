package com.tt.tomato.data.http.param

/**
 * 礼物展示扩展服 - 赠送商品
 */
data class SendGiftOutfitMultiParam(
    val count: Int?,
    val sceneSaleId: Long?,
    val lid: Long?,
    val uid: Long?,
    val tids: List<Long>?,
)
