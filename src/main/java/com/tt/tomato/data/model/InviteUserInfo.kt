/*
 * Holds a user's id, name and avatar, made Parcelable by Parcelize.
 */
package com.tt.tomato.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InviteUserInfo(
    val userId: Long?,
    val name: String?,
    val avatar: String?,
): Parcelable
