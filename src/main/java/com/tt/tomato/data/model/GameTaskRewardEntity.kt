/*
 * Wraps a single nullable reward amount, so a missing value stays distinct from zero.
 */
package com.tt.tomato.data.model

data class GameTaskRewardEntity(
    val reward: Long?
)
