package com.tt.tomato.vm

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.tt.tomato.MainApplication
import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.ServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.GuildApplyParam
import com.tt.tomato.data.http.param.GuildInviteParam
import com.tt.tomato.data.http.param.GuildManageParam
import com.tt.tomato.data.http.param.GuildQuitParam
import com.tt.tomato.data.http.param.GuildUpdateParam
import com.tt.tomato.data.http.param.UserInfoParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.GuildService
import com.tt.tomato.data.http.service.UserService
import com.tt.tomato.data.im.payload.PayloadWrapper
import com.tt.tomato.data.im.payload.chat.ChatGuildNotice
import com.tt.tomato.data.model.GuildInfo
import com.tt.tomato.data.model.GuildInviteUrl
import com.tt.tomato.data.model.GuildMember
import com.tt.tomato.data.model.GuildMsg
import com.tt.tomato.data.model.GuildOwner
import com.tt.tomato.data.model.Member
import com.tt.tomato.data.model.UserInfo
import com.tt.tomato.data.model.manager.UnreadGuildLiveData
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.data.repository.GuildMsgRepo
import com.tt.tomato.ui.base.BaseViewModel
import com.tt.tomato.util.ThreadHelper
import com.tt.tomato.util.livedata.SingleLiveData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GuildViewModel : BaseViewModel() {
    private val spName = "guild_sp"
    private val quitKey = "guild_quit"
    private val preferences: SharedPreferences? by lazy {
        MainApplication.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE)
    }
    val guildMsgs: SingleLiveData<List<GuildMsg>> = SingleLiveData()
    val userInfoLiveData: MutableLiveData<BaseResponse<UserInfo>> = MutableLiveData()
    private val guildMsgRepo: GuildMsgRepo by lazy {
        GuildMsgRepo()
    }

    val operationResult: SingleLiveData<Boolean> = SingleLiveData()
    val operationStatus: SingleLiveData<Boolean> = SingleLiveData()

    /**
     * 加载所有消息
     */
    fun loadAllAsync(guildId: Long) {
        ThreadHelper.getInstance().execute({
            val chatMessageList: List<GuildMsg> =
                guildMsgRepo.loadAll(guildId)
            // postValue is used because this runs off the main thread; if several posts land
            // before delivery, only the last is seen.
            guildMsgs.postValue(chatMessageList)
        })
    }

    //更新本地保存的消息
    fun insertMessageAsync(message: GuildMsg?) {
        ThreadHelper.getInstance().execute {
            // A null message is ignored; this updates a stored row rather than inserting one.
            message?.let {
                guildMsgRepo.update(it)
            }
        }
    }

    //保存工会通知到本地
    fun saveNotice(wrapper: PayloadWrapper<*>, groupEvent: Boolean): GuildMsg? {
        // Throws ClassCastException unless the payload is a ChatGuildNotice, so callers must pass
        // only guild notice wrappers.
        val payloadText = wrapper.payload as ChatGuildNotice
        // Falls back to the payload type name when the notice carries no extType.
        val type = payloadText.extType ?: wrapper.payloadType.name
        // Notices are stored under the logged-in user's uid, and the unread refresh below uses the
        // same value.
        val guildId = UserManager.getInstance().user.uid
        // Stored as the enum ordinal, so reordering GuildMsg.Quit changes the meaning of rows
        // already saved.
        val quit = GuildMsg.Quit.QUIT.ordinal
        val guildMsg = GuildMsg(
            wrapper.time,
            type,
            payloadText.text,
            payloadText.head,
            payloadText.userId,
            payloadText.quitId,
            quit, groupEvent, guildId
        )
        // Runs on the caller's thread, unlike the Async methods, so it should not be called from
        // the main thread.
        guildMsgRepo.insert(guildMsg)
        refreshUnreadAsync(guildId)
        return guildMsg
    }



    //更新消息的已读状态
    fun markReadAsync(read: Boolean, guildId: Long) {
        ThreadHelper.getInstance().execute ({
            // Queued in the same task as the refresh so the count is read after the read flag
            // changes.
            guildMsgRepo.updateRead(read)
            refreshUnreadAsync(guildId)
        })
    }

    //刷新未读消息的个数
    fun refreshUnreadAsync(guildId: Long) {
        ThreadHelper.getInstance().execute ({
            val unreadCount: Int = guildMsgRepo.loadUnreadCount(guildId)
            //更新未读消息数量
            UnreadGuildLiveData.getInstance().unreadCount = unreadCount
        })
    }

    //获取工会信息
    fun fetchGuildInfo(): LiveData<BaseResponse<GuildInfo>> {
        return ServiceFactory.create(GuildService::class.java).guildInfo(BaseParam<Any>())
    }

    //保存退出的时间
    fun saveQuitTime() {
        val editor = preferences?.edit()
        editor?.putLong(quitKey, System.currentTimeMillis())
        // apply() writes in the background; the value is milliseconds since the epoch.
        editor?.apply()
    }

    //获取工会申请的工会信息
    fun fetchApplyInfo(): LiveData<BaseResponse<GuildInfo>> {
        return ServiceFactory.create(GuildService::class.java).guildApplyInfo(BaseParam<Any>())
    }

    //申请加入工会
    fun applyGuild(params: GuildApplyParam): LiveData<BaseResponse<Any>> {
        return ServiceFactory.create(GuildService::class.java).guildApply(BaseParam(params))
    }

    //退出工会
    fun quitGuild(guildId: Long): LiveData<BaseResponse<Any>> {
        val params = GuildManageParam(guildId)
        return ServiceFactory.create(GuildService::class.java).guildQuit(BaseParam(params))
    }

    //确认退会操作
    fun passQuit(receiveUserId: Long): LiveData<BaseResponse<Any>> {
        //工会退出的请求
        val params = GuildQuitParam(receiveUserId)
        return ServiceFactory.create(GuildService::class.java).guildQuitPass(BaseParam(params))
    }

    //拒绝退会操作
    fun rejectQuit(receiveUserId: Long): LiveData<BaseResponse<Any>> {
        //工会退出的请求
        val params = GuildQuitParam(receiveUserId)
        return ServiceFactory.create(GuildService::class.java).guildQuitReject(BaseParam(params))
    }



      //获取指定用户信息
    fun fetchUserInfo(userId: Long) {
        viewModelScope.launch {
            // The request blocks on execute(), so it runs on the IO dispatcher and the result is
            // delivered back on the launching dispatcher.
            val response = withContext(Dispatchers.IO) {
                runSafely { requestUserInfo(userId) }
            }
            // Response may be null, so observers must handle a missing value.
            userInfoLiveData.value = response
        }
    }

    //请求用户的信息
    private fun requestUserInfo(userId: Long): BaseResponse<UserInfo>? {
        // Blocking call; the result is null when the response has no body.
        return PlainServiceFactory.create(UserService::class.java)
            .callUserInfo(BaseParam(UserInfoParam(userId)))
            .execute()
            .body()
    }

    //邀请成员
    fun inviteMember(userId: Long): LiveData<BaseResponse<Any>> {
        val params = GuildManageParam(userId)
        return ServiceFactory.create(GuildService::class.java).guildInvite(BaseParam(params))
    }

    //获取工会成员
    fun fetchGuildMember(): LiveData<BaseResponse<GuildMember>> {
        return ServiceFactory.create(GuildService::class.java).guildMember(BaseParam<Any>())
    }

    //更新/修改工会的信息
    fun updateGuild(params: GuildUpdateParam): LiveData<BaseResponse<Any>> {
        return ServiceFactory.create(GuildService::class.java).guildUpdate(BaseParam(params))
    }

    //获取默认邀请的成员
    fun fetchDefaultMembers(pageNum: Int, pageSize: Int): LiveData<BaseResponse<List<Member>>> {
        // A null keyword selects the default list, while searchMembers passes the user's keyword.
        val params = GuildInviteParam(pageNum, pageSize, null)
        return ServiceFactory.create(GuildService::class.java).guildDefault(BaseParam(params))
    }

    //搜索成员
    fun searchMembers(
        pageNum: Int, pageSize: Int, keyword: String?
    ):
            LiveData<BaseResponse<List<Member>>> {
        val params = GuildInviteParam(pageNum, pageSize, keyword)
        return ServiceFactory.create(GuildService::class.java).guildSearch(BaseParam(params))
    }

    //获取工会管理员信息
    fun fetchManagers(): LiveData<BaseResponse<List<Member>>> {
        return ServiceFactory.create(GuildService::class.java).guildManager(BaseParam<Any>())
    }

    //获取工会会长信息
    fun fetchOwner(): LiveData<BaseResponse<GuildOwner>> {
        return ServiceFactory.create(GuildService::class.java).guildOwner(BaseParam<Any>())
    }

    //剔除工会成员
    fun removeMembers(tids: List<Long>): LiveData<BaseResponse<Any>> {
        // There is no param class for removal, so the ids are sent under the "tids" key.
        val params: MutableMap<String, Any> = HashMap()
        params["tids"] = tids
        return ServiceFactory.create(GuildService::class.java).guildRemoves(BaseParam(params))
    }

    //获取工会邀请链接
    fun fetchInviteUrl(): LiveData<BaseResponse<GuildInviteUrl>> {
        return ServiceFactory.create(GuildService::class.java).guildInviteUrl(BaseParam<Any>())
    }
}
