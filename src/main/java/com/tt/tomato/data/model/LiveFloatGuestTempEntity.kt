/*
 * Carries a live ID, a guest user and a camera-switch flag together.
 */
package com.tt.tomato.data.model

import com.tt.tomato.data.im.payload.guestlive.GuestLiveUser

data class LiveFloatGuestTempEntity(
    val liveId: Long?,
    val guestLiveUser: GuestLiveUser?,
    val isSwitchedCamera: Boolean,
)
