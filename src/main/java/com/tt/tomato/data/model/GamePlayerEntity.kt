/*
 * Parcelable player row with count, rank and user, so it can travel in Bundle or Intent extras.
 */
package com.tt.tomato.data.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class GamePlayerEntity(
    val count: Long?,
    val rank: Int?,
    val user: UserBase?,
) : Parcelable
