package com.tt.tomato.data.http.param

/**
 * 心愿单，发送 id
 *
 * @param tid 商品ID
 */
data class WishlistParam(
    val tid: Long?,
)
