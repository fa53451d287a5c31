package com.tt.tomato.util.cache

import android.content.Context
import android.content.SharedPreferences
import com.tt.tomato.MainApplication

class CommonSharedPreUtils {

    companion object {

        /**
         * Returns the private "mmkv_common" file. The helpers below extend any SharedPreferences,
         * so they touch this file only when called on this instance.
         */
        @JvmStatic
        fun getCommonPreferences(): SharedPreferences {
            return MainApplication.getInstance()
                .getSharedPreferences("mmkv_common", Context.MODE_PRIVATE)
        }

        /**
         * An unset key reads as true, so each *New flag stays true until a setter stores false.
         */
        fun SharedPreferences.isGuildPolicyNew(): Boolean {
            return getBoolean(SharedPreKey.KEY_GUILD_POLICY_NEW, true)
        }

        /**
         * apply() changes the in-memory value at once and writes to disk later, with no result to
         * check.
         */
        fun SharedPreferences.setGuildPolicyNew(setter: Boolean) {
            edit().putBoolean(SharedPreKey.KEY_GUILD_POLICY_NEW, setter).apply()
        }

        @JvmStatic
        fun SharedPreferences.isFirstStartParty(): Boolean {
            return getBoolean(SharedPreKey.KEY_FIRST_START_PARTY, true)
        }

        @JvmStatic
        fun SharedPreferences.setFirstStartParty(setter: Boolean) {
            edit().putBoolean(SharedPreKey.KEY_FIRST_START_PARTY, setter).apply()
        }

        @JvmStatic
        fun SharedPreferences.isSixRoomNew(): Boolean {
            return getBoolean(SharedPreKey.KEY_SIX_ROOM_NEW, true)
        }

        @JvmStatic
        fun SharedPreferences.setSixRoomNew(new: Boolean) {
            edit().putBoolean(SharedPreKey.KEY_SIX_ROOM_NEW, new).apply()
        }

        @JvmStatic
        fun SharedPreferences.isWelcomeNew(): Boolean {
            return getBoolean(SharedPreKey.KEY_WELCOME_NEW, true)
        }

        @JvmStatic
        fun SharedPreferences.setWelcomeNew(new: Boolean) {
            edit().putBoolean(SharedPreKey.KEY_WELCOME_NEW, new).apply()
        }

        @JvmStatic
        fun SharedPreferences.isLudoNew(): Boolean {
            return getBoolean(SharedPreKey.KEY_LUDO_NEW, true)
        }

        @JvmStatic
        fun SharedPreferences.setLudoNew(new: Boolean) {
            edit().putBoolean(SharedPreKey.KEY_LUDO_NEW, new).apply()
        }

        fun SharedPreferences.isAnchorTasksNew(): Boolean {
            return getBoolean(SharedPreKey.KEY_ANCHOR_TASKS_NEW, true)
        }

        fun SharedPreferences.setAnchorTasksNew(new: Boolean) {
            edit().putBoolean(SharedPreKey.KEY_ANCHOR_TASKS_NEW, new).apply()
        }

        @JvmStatic
        fun SharedPreferences.isRoomInviteNew(): Boolean {
            return getBoolean(SharedPreKey.KEY_ROOM_INVITE_NEW, true)
        }

        @JvmStatic
        fun SharedPreferences.setRoomInviteNew(new: Boolean) {
            edit().putBoolean(SharedPreKey.KEY_ROOM_INVITE_NEW, new).apply()
        }

        /**
         * Reads 0L while nothing has been stored for this key.
         */
        fun SharedPreferences.getRoomInviteLastRemind(): Long {
            return getLong(SharedPreKey.KEY_ROOM_INVITE_LAST_REMIND, 0L)
        }

        fun SharedPreferences.setRoomInviteLastRemind(times: Long) {
            edit().putLong(SharedPreKey.KEY_ROOM_INVITE_LAST_REMIND, times).apply()
        }

        fun SharedPreferences.getRoomShareInviteLastRemind(): Long {
            return getLong(SharedPreKey.KEY_ROOM_SHARE_INVITE_LAST_REMIND, 0L)
        }

        fun SharedPreferences.setRoomShareInviteLastRemind(times: Long) {
            edit().putLong(SharedPreKey.KEY_ROOM_SHARE_INVITE_LAST_REMIND, times).apply()
        }

        fun SharedPreferences.getShowGameCheckInLastTimes(): Long {
            return getLong(SharedPreKey.KEY_SHOW_GAME_CHECK_IN_LAST_TIMES, 0)
        }

        fun SharedPreferences.setShowGameCheckInLastTimes(times: Long) {
            edit().putLong(SharedPreKey.KEY_SHOW_GAME_CHECK_IN_LAST_TIMES, times).apply()
        }
    }
}
