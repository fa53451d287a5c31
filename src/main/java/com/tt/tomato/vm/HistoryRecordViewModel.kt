/*
 * Connects callback-based HTTP calls about a user's watch history and follow state to LiveData for
 * the UI. Clearing history and following each wrap an enqueued request in suspendCoroutine, run it
 * in viewModelScope and publish a success flag plus message through a private MediatorLiveData
 * that is exposed read-only. Fetching the history returns the LiveData from the ServiceFactory
 * service directly.
 */
package com.tt.tomato.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tt.tomato.data.http.PlainCallback
import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.ServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.OnoffParam
import com.tt.tomato.data.http.param.WatchHistoryParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.LiveService
import com.tt.tomato.data.http.service.RelationService
import com.tt.tomato.data.model.WatchHistoryInfoEntity
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.event.FollowEvent

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.launch

class HistoryRecordViewModel : ViewModel() {

    private val clearResult = MediatorLiveData<Pair<Boolean, String?>>()
    val clearResultLiveData: LiveData<Pair<Boolean, String?>> = clearResult

    /**
     * Suspends until one of the two callbacks resumes it. The result is true only when a response
     * arrived and its isOk is true; otherwise it is false, with the response's messageI18n or the
     * failure text. With no logged-in user the uid is null.
     */
    private suspend fun requestClearHistory() = suspendCoroutine<Pair<Boolean, String?>> {
        PlainServiceFactory.create(LiveService::class.java)
            .clearWatchHistory(
                BaseParam(
                    WatchHistoryParam(
                        UserManager.getInstance().getUser()?.uid
                    )
                )
            )
            .enqueue(object : PlainCallback<BaseResponse<Any>>() {

                override fun onSucceed(data: BaseResponse<Any>?) {
                    it.resume((data?.isOk == true) to data?.messageI18n)
                }

                override fun onFailed(msg: String) {
                    it.resume(false to msg)
                }

            })
    }

    fun clearHistory() {
        // viewModelScope runs on the main dispatcher, which the value setter below requires.
        viewModelScope.launch() {
            val result = requestClearHistory()
            clearResult.value = result
        }
    }

    /**
     * Each result is paired with the FollowEvent it belongs to, so observers can tell which target
     * uid and direction it answers.
     */
    private val followResult = MediatorLiveData<Triple<Boolean, String?, FollowEvent>>()
    val followResultLiveData: LiveData<Triple<Boolean, String?, FollowEvent>> = followResult

    /**
     * Each call builds a new request and returns a new LiveData instance.
     */
    fun getWatchHistory(): LiveData<BaseResponse<WatchHistoryInfoEntity>> =
        ServiceFactory.create(LiveService::class.java)
            .getWatchHistory(
                BaseParam(
                    WatchHistoryParam(
                        UserManager.getInstance().getUser()?.uid
                    )
                )
            )

    /**
     * Uses the same resume pattern as requestClearHistory, sending the flag and target uid in an
     * OnoffParam.
     */
    private suspend fun requestFollow(follow: Boolean, toUid: Long) =
        suspendCoroutine<Pair<Boolean, String?>> {
            PlainServiceFactory.create(RelationService::class.java)
                .callFollow(BaseParam(OnoffParam(follow, toUid)))
                .enqueue(object : PlainCallback<BaseResponse<Any>>() {

                    override fun onSucceed(data: BaseResponse<Any>?) {
                        it.resume((data?.isOk == true) to data?.messageI18n)
                    }

                    override fun onFailed(msg: String) {
                        it.resume(false to msg)
                    }

                })
        }

    fun follow(follow: Boolean, toUid: Long) {
        viewModelScope.launch {
            val result = requestFollow(follow, toUid)
            followResult.value = Triple(result.first, result.second, FollowEvent(toUid, follow))
        }
    }
}
