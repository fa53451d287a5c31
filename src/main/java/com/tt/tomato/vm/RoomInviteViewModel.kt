package com.tt.tomato.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tt.tomato.MainApplication
import com.tt.tomato.R
import com.tt.tomato.analytics.FirebaseCrashUtil
import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.AnchorParam
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.AnchorService
import com.tt.tomato.data.http.service.LiveService
import com.tt.tomato.data.model.Anchor
import com.tt.tomato.data.model.InviteRoomType
import com.tt.tomato.data.model.RoomInviteEntity
import com.tt.tomato.data.model.RoomInviteRefreshEntity
import com.tt.tomato.data.model.UserIdEntity
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.ui.Router
import com.tt.tomato.ui.base.BaseViewModel
import com.tt.tomato.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RoomInviteViewModel : BaseViewModel() {
    private val confirmResult = MutableLiveData<BaseResponse<Any>>()
    val confirmResultLiveData: LiveData<BaseResponse<Any>> get() = confirmResult

    private val refuseResult = MutableLiveData<BaseResponse<Any>>()
    private val refuseResultLiveData: LiveData<BaseResponse<Any>> get() = refuseResult

    private val anchorResult = MutableLiveData<BaseResponse<Anchor>>()
    val anchorResultLiveData: LiveData<BaseResponse<Anchor>> get() = anchorResult

    fun confirmed(tid: Long, type: InviteRoomType) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                runSafely {
                    requestConfirm(tid, type)
                }
            }
            // Posted before the anchor fetch, so observers see the confirm outcome, including
            // null, even when no anchor follows.
            confirmResult.value = response
            // The anchor is loaded only after a successful confirm; a failed or null response
            // leaves anchorResult unchanged.
            if (null != response && response.isOk) {
                val liveResponse = withContext(Dispatchers.IO) {
                    runSafely {
                        fetchAnchor(
                            type == InviteRoomType.live,
                            tid
                        )
                    }
                }
                // This runs back on viewModelScope's main dispatcher once withContext returns, so
                // assigning value directly is allowed for LiveData.
                anchorResult.value = liveResponse
            }
        }
    }

    fun shareConfirmed(tid: Long, uid: Long, type: InviteRoomType) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                runSafely {
                    requestShareConfirm(tid, uid, type)
                }
            }
            // Same order as confirmed: the confirm outcome is published first, and the anchor only
            // on success.
            confirmResult.value = response
            if (null != response && response.isOk) {
                val liveResponse = withContext(Dispatchers.IO) {
                    runSafely {
                        fetchAnchor(
                            type == InviteRoomType.live,
                            tid
                        )
                    }
                }
                anchorResult.value = liveResponse
            }
        }
    }

    fun jumpLiveRoom(roomType: String, shortIdStr: String) {
        viewModelScope.launch {
            // An unparsable short id is reported and the jump is skipped
            val shortId = try {
                shortIdStr.toLong()
            } catch (e: Exception) {
                FirebaseCrashUtil.recordException(e)
                return@launch
            }
            val userResponse = withContext(Dispatchers.IO) {
                runSafely {
                    fetchUserInfo(shortId)
                }
            }
            // A null or non-ok lookup ends the jump with no toast and no room fetch.
            if (null == userResponse || !userResponse.isOk) {
                return@launch
            }
            val uid = userResponse.data.uid ?: 0L
            // Only the exact, case-sensitive roomType "live" selects the live anchor; any other
            // string loads the room anchor.
            val liveResponse = withContext(Dispatchers.IO) {
                runSafely {
                    fetchAnchor(
                        roomType == "live",
                        uid
                    )
                }
            }
            if (null != liveResponse && liveResponse.isOk) {
                Router.enterRoom(uid, roomType, liveResponse.data, true)
            } else {
                // A non-ok response shows its own message; a null response or null message falls
                // back to the network error string.
                ToastUtil.showShortToast(
                    liveResponse?.message ?: MainApplication.getInstance()
                        .getString(R.string.network_error)
                )
            }
        }
    }

    fun shareRefuse(tid: Long, uid: Long, type: String) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                runSafely {
                    requestShareRefuse(tid, uid, type)
                }
            }
            refuseResult.value = response
        }
    }

    /**
     * The refresh result is never published. An empty list still sends a request, carrying an
     * empty list.
     */
    fun shareRefresh(inviteList: List<RoomInviteEntity>) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val uid = UserManager.getInstance().user.uid
                val collect = inviteList.map {
                    // Missing user, room or type fields are sent as null rather than dropping the
                    // invite.
                    RoomInviteRefreshEntity(
                        it.inviteUserInfo?.userId,
                        uid,
                        it.roomInfo?.tid,
                        it.type?.name
                    )
                }
                runSafely {
                    requestShareRefresh(collect)
                }
            }
        }
    }

    /**
     * Unlike confirmed, no confirm request is sent; the anchor is fetched directly and published
     * even when null.
     */
    fun autoConfirmed(tid: Long, type: InviteRoomType) {
        viewModelScope.launch {
            val liveResponse = withContext(Dispatchers.IO) {
                runSafely {
                    fetchAnchor(
                        type == InviteRoomType.live,
                        tid
                    )
                }
            }
            anchorResult.value = liveResponse
        }
    }

    fun refuse(tid: Long, type: String) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                runSafely {
                    requestRefuse(tid, type)
                }
            }
            refuseResult.value = response
        }
    }

    /**
     * These request helpers call execute() directly and are only ever invoked inside
     * withContext(Dispatchers.IO).
     */
    private fun requestConfirm(tid: Long, type: InviteRoomType): BaseResponse<Any>? {
        // Falls back to 0 when there is no signed-in user.
        val uid = UserManager.getInstance()?.user?.uid ?: 0L
        return PlainServiceFactory.create(LiveService::class.java).confirmed(
            BaseParam(
                hashMapOf<String, Any>().apply {
                    put("tid", tid)
                    put("uid", uid)
                    put("type", type)
                }
            )
        ).execute().body()
    }

    private fun requestShareConfirm(tid: Long, uid: Long, type: InviteRoomType): BaseResponse<Any>? {
        return PlainServiceFactory.create(LiveService::class.java).shareConfirmed(
            BaseParam(
                hashMapOf<String, Any>().apply {
                    put("tid", tid)
                    put("uid", uid)
                    // "uid" is the id passed in by the caller; "bid" is always the signed-in
                    // user's id, 0 when none is available.
                    put(
                        "bid",
                        UserManager.getInstance()?.user?.uid ?: 0L
                    )
                    put("type", type)
                }
            )
        ).execute().body()
    }

    private fun requestRefuse(tid: Long, type: String): BaseResponse<Any>? {
        val uid = UserManager.getInstance()?.user?.uid ?: 0L
        return PlainServiceFactory.create(LiveService::class.java).refuse(
            BaseParam(
                hashMapOf<String, Any>().apply {
                    put("tid", tid)
                    put("uid", uid)
                    put("type", type)
                }
            )
        ).execute().body()
    }

    private fun requestShareRefuse(tid: Long, uid: Long, type: String): BaseResponse<Any>? {
        return PlainServiceFactory.create(LiveService::class.java).shareRefuse(
            BaseParam(
                hashMapOf<String, Any>().apply {
                    put("tid", tid)
                    put("uid", uid)
                    // Same split as shareConfirmed: "uid" comes from the caller, "bid" from the
                    // signed-in user.
                    put(
                        "bid",
                        UserManager.getInstance()?.user?.uid ?: 0L
                    )
                    put("type", type)
                }
            )
        ).execute().body()
    }

    private fun requestShareRefresh(inviteList: List<RoomInviteRefreshEntity>): BaseResponse<Any>? {
        return PlainServiceFactory.create(LiveService::class.java).shareRefresh(
            BaseParam(inviteList)
        ).execute().body()
    }

    // Live invites load the live anchor, other invites the room anchor
    private fun fetchAnchor(isLive: Boolean, tid: Long): BaseResponse<Anchor>? {
        val call = if (isLive) {
            PlainServiceFactory.create(AnchorService::class.java).fetchAnchorCall(
                BaseParam(AnchorParam(tid))
            )
        } else {
            PlainServiceFactory.create(AnchorService::class.java).fetchRoomAnchorCall(
                BaseParam(AnchorParam(tid))
            )
        }
        return call.execute().body()
    }

    private fun fetchUserInfo(shortId: Long): BaseResponse<UserIdEntity>? {
        val call = PlainServiceFactory.create(AnchorService::class.java).getUserInfo(
            BaseParam(
                hashMapOf<String, Any>().apply {
                    put("shortId", shortId)
                }
            )
        )
        return call.execute().body()
    }
}
