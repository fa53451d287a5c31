/*
 * Holds one nullable Long reward value, null when none is present.
 */
package com.tt.tomato.data.model

data class GuildPolicyRewardReceiveEntity(
    val reward:Long?
)
