package com.tt.tomato.data.http.param

/**
 * 观看记录
 */
data class WatchHistoryParam(
    val userId: Long?,
)
