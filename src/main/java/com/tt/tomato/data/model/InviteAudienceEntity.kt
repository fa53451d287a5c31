/*
 * Wraps a user with an invite status string. Whether the user can be invited, and whether they are
 * online, comes from matching that string against the Status values. isSelected is mutable UI
 * state.
 */
package com.tt.tomato.data.model

import com.tt.tomato.R

data class InviteAudienceEntity(
    val user: UserBase?,
    val status: String?
) {
    // isSelected 当前UI状态选中
    var isSelected: Boolean = false

    /**
     * Only a null status or one not listed here, such as "online", allows an invite.
     */
    val isCanInvite: Boolean
        get() = !(status == Status.In.status ||
                status == Status.Refuse.status ||
                status == Status.Sent.status ||
                status == Status.Offline.status
                )

    val isOnline: Boolean
        get() = status != Status.Offline.status

    /**
     * Each value has a wire string, an optional label and a display color.
     */
    enum class Status(val status: String, val strId: Int?, val colorResId: Int) {
        In("in", R.string.invite_status_in, R.color.c_c1c1c1),
        Refuse("refuse", R.string.invite_status_refuse, R.color.c_FF3232),
        Sent("sent", R.string.invite_status_invited, R.color.c_1A94FE),
        Offline("offline", null, R.color.c_c1c1c1),

        Online("online", null, R.color.c_c1c1c1)
    }
}
