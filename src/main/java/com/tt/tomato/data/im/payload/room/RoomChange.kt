/*
 * Carries a room change's info text, info type and on/off flag.
 */
package com.tt.tomato.data.im.payload.room

data class RoomChange(
    val infoText: String,
    val infoType: String,
    val onoff: Boolean,
)
