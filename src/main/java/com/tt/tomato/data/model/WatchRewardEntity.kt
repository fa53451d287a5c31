/*
 * Holds a user's reward count together with a threshold check on it.
 */
package com.tt.tomato.data.model

data class WatchRewardEntity(
    val userId: Long?,
    val rewardCount: Int?
) {
    fun isRemaining(): Boolean {
       // A null count gives false; a count of 5 gives true and 6 gives false.
       return rewardCount?.let { it <= 5 } ?: false
    }
}
