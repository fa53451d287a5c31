/*
 * Plain holder of three nullable Long ids and a room type string.
 */
package com.tt.tomato.data.model

class RoomInviteRefreshEntity(
    val uid: Long?,
    val bid: Long?,
    val tid: Long?,
    val roomType: String?

)
