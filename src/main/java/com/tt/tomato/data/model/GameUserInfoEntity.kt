/*
 * Holds a user's game profile; every field may be null.
 */
package com.tt.tomato.data.model

data class GameUserInfoEntity(
    val avatar: String?,
    val jewel: Long?,
    val gameScore: Long?,
    val checkIn: Boolean?,
)
