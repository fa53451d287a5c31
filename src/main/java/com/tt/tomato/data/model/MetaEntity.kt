/*
 * Parcelable record with all fields nullable, so it can travel inside Android Intents or Bundles.
 */
package com.tt.tomato.data.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class MetaEntity(
    val catalogCode: Int?,
    val gifUrl: String?,
    val invalid: Int?,
    val name: String?,
    val sortIndex: Int?,
    val stickerCode: Int?,
    val stickerMetaId: Int?
) : Parcelable
