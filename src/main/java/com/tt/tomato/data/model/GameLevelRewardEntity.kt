/*
 * A level's image and reward list; the list and each Reward entry in it may be null.
 */
package com.tt.tomato.data.model

data class GameLevelRewardEntity(
    val level: String?,
    val levelImg: String?,
    val levelRewardList: List<Reward?>?,
) {
    data class Reward(
        val image: String?,
        val rewardName: String?,
        val day: Long?,
    )
}
