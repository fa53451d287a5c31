/*
 * Loads the invitable audience for a live share screen and sends invitations to chosen users,
 * exposing each result through LiveData. Both requests build a parameter map with the current
 * user's uid, run a blocking Retrofit-style call on the IO dispatcher inside runSafely, then
 * publish the body back on the view model scope's dispatcher.
 */
package com.tt.tomato.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.response.ResponseCode
import com.tt.tomato.data.http.service.LiveService
import com.tt.tomato.data.model.InviteAudienceEntity
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.ui.base.BaseViewModel
import com.tt.tomato.ui.live.activity.LiveFriendsShareActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiveFriendsShareViewModel : BaseViewModel() {

    /**
     * Both tabs share this one stream, so each result carries the tab it was requested for and
     * observers can route it to the right list.
     */
    private val audienceListLiveData = MutableLiveData<Pair<LiveFriendsShareActivity.TabType, BaseResponse<List<InviteAudienceEntity>>>>()
    private val inviteResultLiveData = MutableLiveData<BaseResponse<Any>>()

    fun audienceList(): LiveData<Pair<LiveFriendsShareActivity.TabType, BaseResponse<List<InviteAudienceEntity>>>> = audienceListLiveData

    fun inviteResult(): LiveData<BaseResponse<Any>> = inviteResultLiveData

    /**
     * Sends one request covering every id in uidList; the body returned is pushed to inviteResult
     * as it is.
     */
    fun inviteSend(tid: Long, type: String, uidList: List<Long>) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                runSafely {
                    val params = HashMap<String, Any>().apply {
                        // With no logged-in user the uid falls back to 0L rather than omitting the
                        // key.
                        put("uid", UserManager.getInstance().user?.uid ?: 0L)
                        put("tid", tid)
                        put("type", type)
                        put("uidList", uidList)
                    }
                    PlainServiceFactory.create(LiveService::class.java)
                        .shareInviteSend(BaseParam(params))
                        .execute().body()
                }
            }
            // Assigning value directly works because execution has left withContext and is back on
            // viewModelScope's main dispatcher.
            inviteResultLiveData.value = response
        }
    }

    /**
     * Offset and limit pass straight through to the server for paging.
     */
    fun getInviteAudienceList(tabType: LiveFriendsShareActivity.TabType, tid: Long, type: String, offset: Int, limit: Int) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                runSafely {
                    val params = HashMap<String, Any>().apply {
                        put("uid", UserManager.getInstance().user?.uid ?: 0L)
                        put("tid", tid)
                        put("type", type)
                        put("offset", offset)
                        put("limit", limit)
                    }
                    with(PlainServiceFactory.create(LiveService::class.java)) {
                        // The tab decides the endpoint, so Fans and Follows read different lists
                        // with identical parameters.
                        when (tabType) {
                            LiveFriendsShareActivity.TabType.Fans -> shareInviteFans(BaseParam(params)).execute().body()
                            LiveFriendsShareActivity.TabType.Follows -> shareInviteFollow(BaseParam(params)).execute().body()
                        }
                    }
                }
            }
            // A null response is replaced with an F_NET_ERROR error response, so observers always
            // receive a non-null BaseResponse.
            audienceListLiveData.value = Pair(tabType, response ?: BaseResponse.error(ResponseCode.F_NET_ERROR))
        }
    }
}
