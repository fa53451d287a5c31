/*
 * Holds one player's avatar, name and id; status 1 means ready.
 */
package com.tt.tomato.data.model.ludo_chess

data class PlayerEntity(
    val avatar: String?,
    val userName: String?,
    val userId: Long?,
    val status:Int
) {
    fun isReady(): Boolean = status == 1
}
