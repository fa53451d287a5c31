/*
 * Loads invite-audience lists and sends invitations, running each blocking request on
 * Dispatchers.IO inside viewModelScope and publishing results through LiveData once back on the
 * launching dispatcher. List responses are paired with the tab that asked for them, so a single
 * observer can route replies from three endpoints, while send results go to their own stream.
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
import com.tt.tomato.ui.base.BaseViewModel
import com.tt.tomato.ui.live.dialog.InviteAudienceDialog.TabType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InviteAudienceViewModel : BaseViewModel() {

    /**
     * Concurrent loads for different tabs share this one LiveData and may finish in any order, so
     * the TabType in each pair is what tells observers where a response belongs.
     */
    private val tabResultMutable = MutableLiveData<Pair<TabType, BaseResponse<List<InviteAudienceEntity>>>>()
    val tabResult: LiveData<Pair<TabType, BaseResponse<List<InviteAudienceEntity>>>> = tabResultMutable

    private val sendResultMutable =
        MutableLiveData<BaseResponse<Any>>()
    val sendResult: LiveData<BaseResponse<Any>> = sendResultMutable

    fun inviteSend(tid: Long, type: String, uidList: MutableList<Long>) {
        viewModelScope.launch {
            // The LiveData is set only after withContext returns, so the write happens on the
            // coroutine's own dispatcher rather than on IO.
            sendResultMutable.value = withContext(Dispatchers.IO) {
                runSafely {
                    val map = hashMapOf<String, Any>()
                    map["tid"] = tid
                    map["type"] = type
                    map["uidList"] = uidList
                    val call = PlainServiceFactory.create(LiveService::class.java).inviteSend(BaseParam(map))
                    // execute() runs the request synchronously and blocks its thread, which is why
                    // it sits inside the IO context.
                    call.execute().body()
                }
            }
        }
    }

    fun getInviteAudienceList(tabType: TabType, tid: Long, type: String, offset: Int, limit: Int) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                runSafely {
                    val map = hashMapOf<String, Any>()
                    map["tid"] = tid
                    map["type"] = type
                    // offset and limit go to the server unchanged, so the caller tracks paging.
                    map["offset"] = offset
                    map["limit"] = limit
                    val service = PlainServiceFactory.create(LiveService::class.java)
                    // This when is the lambda's result value, so it must cover every TabType, and
                    // adding a tab fails to compile until a branch is added here.
                    when (tabType) {
                        TabType.Hall -> service.inviteHall(BaseParam(map)).execute().body()
                        TabType.Follow -> service.inviteFollow(BaseParam(map)).execute().body()
                        TabType.Fans -> service.inviteFans(BaseParam(map)).execute().body()
                    }
                }
            }
            // A failed request reaches the list as a network error.
            tabResultMutable.value = tabType to (response ?: BaseResponse.error(ResponseCode.F_NET_ERROR))
        }
    }

}
