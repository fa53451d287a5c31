/*
 * Wraps one room identifier, stored as a Long, in a data class.
 */
package com.tt.tomato.data.model

data class LudoRoomEntity(
    val roomId: Long,
)
