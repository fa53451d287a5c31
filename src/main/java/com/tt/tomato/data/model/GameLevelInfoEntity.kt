/*
 * Level progress with label, score, next threshold, remaining distance and levelTs, all nullable.
 */
package com.tt.tomato.data.model

data class GameLevelInfoEntity(
    val level: String?,
    val score: Long?,
    val nextScore: Long?,
    val distanceNextScore: Long?,
    val levelTs: Long?,
)
