/*
 * Reads and writes one-off flags and last-shown timestamps in SharedPreferences, taking the
 * preferences object on every call so the caller picks the file, with getCommonPreferences
 * supplying the usual one. Every boolean flag defaults to true when its key is absent, so a
 * feature counts as new until its setter stores false. Every timestamp defaults to 0 when absent.
 * Writes use apply(), which with the platform implementation updates memory at once and saves to
 * disk in the background, so a read right after a set already sees the new value. Key strings come
 * from SharedPreKey.
 */
package com.tt.tomato.util.cache

import android.content.Context
import android.content.SharedPreferences
import com.tt.tomato.MainApplication

class CommonSharedPreUtils {

    companion object {

        /**
         * Returns the private "mmkv_common" file. The helpers below take any SharedPreferences,
         * so they touch this file only when called with this instance.
         */
        @JvmStatic
        fun getCommonPreferences(): SharedPreferences {
            // The application instance must already exist. The name is fixed and the mode is
            // private to this app, so every caller reaches one file.
            return MainApplication.getInstance()
                .getSharedPreferences("mmkv_common", Context.MODE_PRIVATE)
        }

        /**
         * Returns true on first use and stays true until setGuildPolicyNew(prefs, false) is
         * called.
         */
        fun isGuildPolicyNew(prefs: SharedPreferences): Boolean {
            return prefs.getBoolean(SharedPreKey.KEY_GUILD_POLICY_NEW, true)
        }

        fun setGuildPolicyNew(prefs: SharedPreferences, setter: Boolean) {
            prefs.edit().putBoolean(SharedPreKey.KEY_GUILD_POLICY_NEW, setter).apply()
        }

        @JvmStatic
        fun isFirstStartParty(prefs: SharedPreferences): Boolean {
            return prefs.getBoolean(SharedPreKey.KEY_FIRST_START_PARTY, true)
        }

        @JvmStatic
        fun setFirstStartParty(prefs: SharedPreferences, setter: Boolean) {
            prefs.edit().putBoolean(SharedPreKey.KEY_FIRST_START_PARTY, setter).apply()
        }

        @JvmStatic
        fun isSixRoomNew(prefs: SharedPreferences): Boolean {
            return prefs.getBoolean(SharedPreKey.KEY_SIX_ROOM_NEW, true)
        }

        @JvmStatic
        fun setSixRoomNew(prefs: SharedPreferences, new: Boolean) {
            prefs.edit().putBoolean(SharedPreKey.KEY_SIX_ROOM_NEW, new).apply()
        }

        @JvmStatic
        fun isWelcomeNew(prefs: SharedPreferences): Boolean {
            return prefs.getBoolean(SharedPreKey.KEY_WELCOME_NEW, true)
        }

        @JvmStatic
        fun setWelcomeNew(prefs: SharedPreferences, new: Boolean) {
            prefs.edit().putBoolean(SharedPreKey.KEY_WELCOME_NEW, new).apply()
        }

        @JvmStatic
        fun isLudoNew(prefs: SharedPreferences): Boolean {
            return prefs.getBoolean(SharedPreKey.KEY_LUDO_NEW, true)
        }

        @JvmStatic
        fun setLudoNew(prefs: SharedPreferences, new: Boolean) {
            prefs.edit().putBoolean(SharedPreKey.KEY_LUDO_NEW, new).apply()
        }

        fun isAnchorTasksNew(prefs: SharedPreferences): Boolean {
            return prefs.getBoolean(SharedPreKey.KEY_ANCHOR_TASKS_NEW, true)
        }

        fun setAnchorTasksNew(prefs: SharedPreferences, new: Boolean) {
            prefs.edit().putBoolean(SharedPreKey.KEY_ANCHOR_TASKS_NEW, new).apply()
        }

        @JvmStatic
        fun isRoomInviteNew(prefs: SharedPreferences): Boolean {
            return prefs.getBoolean(SharedPreKey.KEY_ROOM_INVITE_NEW, true)
        }

        @JvmStatic
        fun setRoomInviteNew(prefs: SharedPreferences, new: Boolean) {
            prefs.edit().putBoolean(SharedPreKey.KEY_ROOM_INVITE_NEW, new).apply()
        }

        /**
         * Returns 0 if no reminder was ever saved, so a caller measuring time since the last
         * reminder gets a very large gap.
         */
        fun getRoomInviteLastRemind(prefs: SharedPreferences): Long {
            return prefs.getLong(SharedPreKey.KEY_ROOM_INVITE_LAST_REMIND, 0L)
        }

        fun setRoomInviteLastRemind(prefs: SharedPreferences, times: Long) {
            prefs.edit().putLong(SharedPreKey.KEY_ROOM_INVITE_LAST_REMIND, times).apply()
        }

        fun getRoomShareInviteLastRemind(prefs: SharedPreferences): Long {
            return prefs.getLong(SharedPreKey.KEY_ROOM_SHARE_INVITE_LAST_REMIND, 0L)
        }

        fun setRoomShareInviteLastRemind(prefs: SharedPreferences, times: Long) {
            prefs.edit().putLong(SharedPreKey.KEY_ROOM_SHARE_INVITE_LAST_REMIND, times).apply()
        }

        fun getShowGameCheckInLastTimes(prefs: SharedPreferences): Long {
            // The Int literal 0 is taken as a Long here, so the default equals 0L as in the other
            // timestamp getters.
            return prefs.getLong(SharedPreKey.KEY_SHOW_GAME_CHECK_IN_LAST_TIMES, 0)
        }

        fun setShowGameCheckInLastTimes(prefs: SharedPreferences, times: Long) {
            prefs.edit().putLong(SharedPreKey.KEY_SHOW_GAME_CHECK_IN_LAST_TIMES, times).apply()
        }

        /**
         * Reads the same key as isAnchorTasksNew, so both names see one value.
         */
        fun isAnchorTaskNew(prefs: SharedPreferences): Boolean = isAnchorTasksNew(prefs)

        /**
         * Writes the same key as setAnchorTasksNew.
         */
        fun setAnchorTaskNew(prefs: SharedPreferences, new: Boolean) = setAnchorTasksNew(prefs, new)

        fun isGuestModeNew(prefs: SharedPreferences): Boolean {
            return prefs.getBoolean(SharedPreKey.KEY_GUEST_MODE_NEW, true)
        }

        fun setGuestModeNew(prefs: SharedPreferences, new: Boolean) {
            prefs.edit().putBoolean(SharedPreKey.KEY_GUEST_MODE_NEW, new).apply()
        }

        /** A guest of a live is asked before minimising until he ticks the box not to be asked again. */
        @JvmStatic
        fun isGuestMinimizeConfirm(prefs: SharedPreferences): Boolean {
            // Because the default is true, the question is asked until false is stored.
            return prefs.getBoolean(SharedPreKey.KEY_GUEST_MINIMIZE_CONFIRM, true)
        }

        @JvmStatic
        fun setGuestMinimizeConfirm(prefs: SharedPreferences, confirm: Boolean) {
            prefs.edit().putBoolean(SharedPreKey.KEY_GUEST_MINIMIZE_CONFIRM, confirm).apply()
        }

        /**
         * When the daily game check-in page was last opened.
         */
        fun setDailyDialogTime(prefs: SharedPreferences, times: Long) = setShowGameCheckInLastTimes(prefs, times)
    }
}
