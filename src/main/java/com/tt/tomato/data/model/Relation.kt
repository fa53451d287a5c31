package com.tt.tomato.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The viewer's relation to another user.
 */
@Parcelize
class Relation(
    @SerializedName("follow") var follow: Boolean = false,
    @SerializedName("black") var black: Boolean = false,
    @SerializedName("canChat") var canChat: Boolean = false,
) : Parcelable {

    fun follow(): Boolean = follow

    fun black(): Boolean = black

    fun canChat(): Boolean = canChat
}
