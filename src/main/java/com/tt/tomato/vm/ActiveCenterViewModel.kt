/*
 * Fetches a list of activity entries from a service off the main thread, clears the newUp marker
 * on entries whose ids were clicked before, and publishes the outcome for observers. Clicked ids
 * persist in a SharedPreferences file as a JSON array of Longs. updateActiveClickedState adds an
 * id to that array and then re-marks the list already published, so it only changes the UI after
 * getActiveData has succeeded. A chosen ActiveType is held separately in its own LiveData.
 */
package com.tt.tomato.vm

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tt.tomato.MainApplication
import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.ActiveCenterParam
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.MiscService
import com.tt.tomato.data.model.ActiveEntity
import com.tt.tomato.data.model.manager.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActiveCenterViewModel : ViewModel() {
    /**
     * The first value is the success flag, the second is the list (null on failure), and the third
     * is the error message from the response code (null on success).
     */
    private val mutableResult = MutableLiveData<Triple<Boolean, List<ActiveEntity>?, String?>>()
    val result: LiveData<Triple<Boolean, List<ActiveEntity>?, String?>> = mutableResult

    private val mutableActiveType = MutableLiveData<ActiveEntity.ActiveType>()
    val activeType: LiveData<ActiveEntity.ActiveType> = mutableActiveType

    // Clears the "new" marker on entries whose ids were already clicked.
    private fun markClickedEntities(list: List<ActiveEntity>) {
        // Read again on every call, so an id saved moments earlier is already included. An
        // unreadable stored value gives an empty list, so no markers are cleared.
        val clickedIds = ActiveSharedPreUtils.getActiveClickedIdList()
        for (entity in list) {
            if (clickedIds.any { it == entity.id }) {
                // Mutates the entity in place, so entities inside an already published list change
                // too.
                entity.newUp = 0
            }
        }
    }

    /**
     * Turns any Exception from the call, network or parsing, into null, which getActiveData
     * reports as a failure.
     */
    private fun <T> tryInvoke(function: () -> T): T? {
        return try {
            function()
        } catch (exception: Exception) {
            null
        }
    }

    fun setActiveType(activeType: ActiveEntity.ActiveType) {
        this.mutableActiveType.value = activeType
    }

    fun updateActiveClickedState(id: Long) {
        viewModelScope.launch {
            // SharedPreferences apply updates memory at once, so the markClickedEntities read
            // below sees this id before the disk write finishes.
            ActiveSharedPreUtils.updateActiveClickedState(id)
            val currentResult = mutableResult.value
            val items = currentResult?.second
            if (items != null) {
                markClickedEntities(items)
                // The same list instance is wrapped in a new Triple so observers receive a fresh
                // value.
                mutableResult.value = Triple(true, items, null)
            }
        }
    }

    fun getActiveData() {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                tryInvoke {
                    // Falls back to uid 0 when no user is logged in.
                    PlainServiceFactory.create(MiscService::class.java)
                        .callActiveList(
                            BaseParam(
                                ActiveCenterParam(UserManager.getInstance()?.user?.uid ?: 0L)
                            )
                        )
                        .execute()
                        .body()
                }
            }
            if (response != null && response.isOk()) {
                // An ok response with null data counts as success with an empty list.
                val list = response.data ?: emptyList()
                markClickedEntities(list)
                mutableResult.value = Triple(true, list, null)
            } else {
                // The message is null when the call threw or the body was null.
                mutableResult.value = Triple(false, null, response?.code?.message)
            }
        }
    }

    class ActiveSharedPreUtils {
        companion object {
            /**
             * The preferences file is opened on first use and reused after that.
             */
            private val preferencesLazy = lazy(LazyThreadSafetyMode.NONE) {
                createPreferences()
            }

            private fun createPreferences(): SharedPreferences {
                return MainApplication.getInstance().getSharedPreferences("mmkv_active", Context.MODE_PRIVATE)
            }

            private fun getPreferences(): SharedPreferences {
                return preferencesLazy.value
            }

            fun getActiveClickedIdList(): List<Long> {
                val storedList = getPreferences().getString("key_clicked_active_list", null)
                // A missing, empty or malformed stored value all give an empty list.
                if (storedList != null && storedList.isNotEmpty()) {
                    return try {
                        Gson().fromJson<MutableList<Long>>(
                            storedList,
                            object : TypeToken<List<Long>>() {}.type
                        ) ?: mutableListOf()
                    } catch (exception: Exception) {
                        mutableListOf()
                    }
                }
                return mutableListOf()
            }

            fun updateActiveClickedState(id: Long?) {
                // A null id leaves the stored list untouched.
                if (id == null) {
                    return
                }

                val preferences = getPreferences()
                val storedList = preferences.getString("key_clicked_active_list", null)
                val clickedIds =
                    if (storedList != null && storedList.isNotEmpty()) {
                        try {
                            Gson().fromJson<MutableList<Long>>(
                                storedList,
                                object : TypeToken<List<Long>>() {}.type
                            ) ?: mutableListOf()
                        } catch (exception: Exception) {
                            mutableListOf()
                        }
                    } else {
                        mutableListOf()
                    }

                // Prevents duplicates. With [3,5] stored, id 5 rewrites [3,5] and id 7 writes
                // [3,5,7].
                if (clickedIds.none { it == id }) {
                    clickedIds.add(id)
                }
                // The whole array is serialized and rewritten on each call.
                getPreferences().edit()
                    .putString("key_clicked_active_list", Gson().toJson(clickedIds))
                    .apply()
            }
        }
    }

}
