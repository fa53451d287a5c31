package com.tt.tomato.data.http.param

/**
 * 观看奖励
 *
 * @param uid 用户ID
 */
data class WatchRewardParam(
    val uid: Long?,
)
