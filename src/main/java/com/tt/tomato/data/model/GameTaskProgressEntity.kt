/*
 * Holds one task's progress for a user and room; @Parcelize generates the Parcelable
 * implementation from the constructor properties.
 */
package com.tt.tomato.data.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class GameTaskProgressEntity(
    val userId: Long?,
    val roomId: Long?,
    val taskId: Long?,
    val taskImage: String?,
    val doneCount: Long?,
    val needCount: Long?,
    val taskItem: String?,
    val reward: Long?
) : Parcelable
