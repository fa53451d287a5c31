/*
 * Stores gift-related flags and a list of clicked gift ids in a private SharedPreferences file,
 * which is opened on first use from the application instance. Each Boolean flag reads as true
 * until something writes to it, so the first-time and confirmation checks start switched on.
 * Clicked ids are kept as one JSON string array through Gson: markGiftClicked reads it, appends to
 * it and rewrites it, and getNewGiftClickedIdList reads it back.
 */
package com.tt.tomato.ui.gift.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tt.tomato.MainApplication

class GiftSharedPreUtils {
    companion object {
        private fun createPreferences(): SharedPreferences {
            return MainApplication.getInstance().getSharedPreferences("mmkv_gift", Context.MODE_PRIVATE)
        }

        /**
         * With LazyThreadSafetyMode.NONE the initializer is not synchronized, so the first access
         * is expected to come from a single thread.
         */
        private val preferences: SharedPreferences by lazy(LazyThreadSafetyMode.NONE) {
            createPreferences()
        }

        @JvmStatic
        fun markStickerReceived() {
            // Once this runs, isFirstReceiveSticker returns false from then on; before that it
            // returns the default, true.
            preferences.edit().putBoolean("key_is_first_receive_sticker", false).apply()
        }

        @JvmStatic
        fun isFirstReceiveSticker(): Boolean {
            return preferences.getBoolean("key_is_first_receive_sticker", true)
        }

        @JvmStatic
        fun isNeedConfirmRoom(): Boolean {
            return preferences.getBoolean("key_is_need_confirm_room", true)
        }

        @JvmStatic
        fun isNeedConfirm(): Boolean {
            return preferences.getBoolean("key_is_need_confirm", true)
        }

        @JvmStatic
        fun isNeedConfirmFor(isRoomSend: Boolean): Boolean {
            // Room sends and other sends keep separate keys, so turning off confirmation for one
            // leaves the other asking.
            return if (isRoomSend) isNeedConfirmRoom() else isNeedConfirm()
        }

        @JvmStatic
        fun setNeedConfirm(show: Boolean, isRoomSend: Boolean) {
            if (isRoomSend) {
                preferences.edit().putBoolean("key_is_need_confirm_room", show).apply()
            } else {
                preferences.edit().putBoolean("key_is_need_confirm", show).apply()
            }
        }

        @JvmStatic
        fun markGiftClicked(id: Long?) {
            // A null id writes nothing.
            id?.let {
                val idStr = id.toString()
                val giftIdsStr = preferences.getString("key_clicked_new_gift_list", null)
                // A missing, empty or unparseable stored value starts a fresh list, so a bad value
                // is overwritten instead of throwing.
                val oldList: MutableList<String> = if (giftIdsStr.isNullOrEmpty()) {
                    mutableListOf()
                } else {
                    try {
                        Gson().fromJson<MutableList<String>>(
                            giftIdsStr,
                            object : TypeToken<List<String>>() {}.type
                        ) ?: mutableListOf()
                    } catch (e: Exception) {
                        mutableListOf()
                    }
                }
                // Duplicates are skipped. For example, if ["5"] is stored, markGiftClicked(5)
                // still rewrites the value as ["5"].
                if (oldList.find { it == idStr } == null) {
                    oldList.add(idStr)
                }
                preferences.edit().putString("key_clicked_new_gift_list", Gson().toJson(oldList)).apply()
            }
        }

        @JvmStatic
        fun getNewGiftClickedIdList(): List<String> {
            val giftIdsStr = preferences.getString("key_clicked_new_gift_list", null)
            if (giftIdsStr.isNullOrEmpty()) {
                return mutableListOf()
            }

            // A parse failure returns an empty list instead of throwing.
            return try {
                Gson().fromJson<List<String>>(giftIdsStr, object : TypeToken<List<String>>() {}.type)
                        ?: mutableListOf()
            } catch (e: Exception) {
                mutableListOf()
            }
        }
    }
}
