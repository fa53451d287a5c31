/*
 * Holds one room invite as a Parcelable, with the inviter, target user id, room details and two
 * invite kinds, all nullable.
 */
package com.tt.tomato.data.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 房间中的邀请列表
 */
@Parcelize
data class RoomInviteEntity(

    val inviteUserInfo: InviteUserInfo?,
    val userId: Long?,
    val type: InviteRoomType?,
    val inviteType: InviteType?,
    val roomInfo: RoomInfo?
) : Parcelable {

    @Parcelize
    data class RoomInfo(
        val tid: Long?, val roomId: Long?, val roomCover: String?, val roomName: String?
    ): Parcelable

    /**
     * Auto gives 1, share gives 2 and user gives 3, while a null or any other invite type gives 0.
     */
    val sortPriority: Int
        get() = when (inviteType) {
            InviteType.auto -> 1
            InviteType.share -> 2
            InviteType.user -> 3
            else -> 0
        }

    fun isAutoSend() = inviteType == InviteType.auto

}
