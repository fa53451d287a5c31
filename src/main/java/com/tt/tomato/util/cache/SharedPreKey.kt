/*
 * Names the keys under which CommonSharedPreUtils stores each value. Each constant maps to one
 * entry, so changing a string leaves values saved under the old string unread.
 */
package com.tt.tomato.util.cache

object SharedPreKey {

    const val KEY_GUILD_POLICY_NEW = "key_guild_policy_new"

    const val KEY_FIRST_START_PARTY = "key_first_start_party"

    const val KEY_SIX_ROOM_NEW = "key_six_room_new"

    const val KEY_WELCOME_NEW = "key_welcome_new"

    const val KEY_LUDO_NEW = "key_ludo_new"

    /**
     * Used by both the AnchorTask and AnchorTasks accessor pairs.
     */
    const val KEY_ANCHOR_TASKS_NEW = "key_anchor_tasks_new"

    const val KEY_ROOM_INVITE_NEW = "key_room_invite_new"

    const val KEY_ROOM_INVITE_LAST_REMIND = "key_room_invite_last_remind"

    const val KEY_ROOM_SHARE_INVITE_LAST_REMIND = "key_room_share_invite_last_remind"

    /**
     * Written by both setShowGameCheckInLastTimes and setDailyDialogTime, so they share one
     * timestamp.
     */
    const val KEY_SHOW_GAME_CHECK_IN_LAST_TIMES = "key_show_game_check_in_last_times"
    const val KEY_GUEST_MODE_NEW = "key_guest_mode_new"

    const val KEY_GUEST_MINIMIZE_CONFIRM = "key_guest_minimize_confirm"
}
