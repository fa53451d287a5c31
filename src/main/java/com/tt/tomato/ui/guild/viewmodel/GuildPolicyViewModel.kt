/*
 * Fetches and claims guild policy data: current and previous month end-of-month tasks, guild
 * rankings, reward tables and an anchor's weekly task reward. Each public method launches a
 * coroutine in viewModelScope, builds a parameter map on the IO dispatcher, sends it through a
 * newly created GuildService and stores the body in its own private MutableLiveData. The methods
 * share no state apart from reading the current user's uid from UserManager, so they can be called
 * in any order. Each result lands only in its own LiveData. Current-month queries use today's
 * calendar, while the "last month" reads and both claim calls shift back one month.
 */
package com.tt.tomato.ui.guild.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.GuildService
import com.tt.tomato.data.model.AnchorTaskRewardEntity
import com.tt.tomato.data.model.GuildPolicyRewardReceiveEntity
import com.tt.tomato.data.model.GuildRankInfoEntity
import com.tt.tomato.data.model.GuildRankRewardEntity
import com.tt.tomato.data.model.LastMonthEndTaskEntity
import com.tt.tomato.data.model.LastMonthGuildRankEntity
import com.tt.tomato.data.model.MonthEndRewardEntity
import com.tt.tomato.data.model.MonthEndTaskEntity
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.ui.base.BaseViewModel
import com.tt.tomato.util.TimeUtil
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 工会发展政策
 */
class GuildPolicyViewModel : BaseViewModel() {

    /**
     * Each private MutableLiveData is written only by its matching method below, after the IO work
     * returns. The public LiveData beside it is the same object typed read-only, so views can
     * observe it but not set it.
     */
    private val monthEndTask = MutableLiveData<BaseResponse<MonthEndTaskEntity?>?>()
    val monthEndTaskLive: LiveData<BaseResponse<MonthEndTaskEntity?>?> = monthEndTask

    private val lastMonthEndTask = MutableLiveData<BaseResponse<LastMonthEndTaskEntity>?>()
    val lastMonthEndTaskLive: LiveData<BaseResponse<LastMonthEndTaskEntity>?> = lastMonthEndTask

    private val monthEndRewardList = MutableLiveData<BaseResponse<MutableList<MonthEndRewardEntity>>?>()
    val monthEndRewardListLive: LiveData<BaseResponse<MutableList<MonthEndRewardEntity>>?> = monthEndRewardList

    private val monthEndTasksReceive = MutableLiveData<BaseResponse<GuildPolicyRewardReceiveEntity>?>()
    val monthEndTasksReceiveLive: LiveData<BaseResponse<GuildPolicyRewardReceiveEntity>?> = monthEndTasksReceive

    private val guildRankInfo = MutableLiveData<BaseResponse<GuildRankInfoEntity>?>()
    val guildRankInfoLive: LiveData<BaseResponse<GuildRankInfoEntity>?> = guildRankInfo

    private val lastMonthGuildRank = MutableLiveData<BaseResponse<LastMonthGuildRankEntity>?>()
    val lastMonthGuildRankLive: LiveData<BaseResponse<LastMonthGuildRankEntity>?> = lastMonthGuildRank

    private val guildRankRewardList = MutableLiveData<BaseResponse<MutableList<GuildRankRewardEntity>?>?>()
    val guildRankRewardListLive: LiveData<BaseResponse<MutableList<GuildRankRewardEntity>?>?> = guildRankRewardList

    /**
     * The nullable payload types here and on monthEndTask allow a response whose data is null, and
     * every LiveData value may itself be null, so observers must handle both.
     */
    private val guildRankReceive = MutableLiveData<BaseResponse<GuildPolicyRewardReceiveEntity?>?>()
    val guildRankReceiveLive: LiveData<BaseResponse<GuildPolicyRewardReceiveEntity?>?> = guildRankReceive

    private val anchorTaskReward = MutableLiveData<BaseResponse<AnchorTaskRewardEntity>?>()
    val anchorTaskRewardLive: LiveData<BaseResponse<AnchorTaskRewardEntity>?> = anchorTaskReward
    /**
     * Claims the guild ranking reward for the previous month and posts the result to
     * guildRankReceiveLive.
     */
    fun guildRankReceive() {
        viewModelScope.launch {
            // withContext suspends the launched coroutine until the request finishes, so the
            // assignment below runs back on viewModelScope's main dispatcher, where LiveData.value
            // may be set.
            val response = withContext(Dispatchers.IO) {
                runSafely {
                    val params = HashMap<String, Any>().apply {
                        // Falls back to 0L when UserManager has no instance or no logged-in user,
                        // so the request is still sent with fid 0 rather than skipped.
                        this["fid"] = UserManager.getInstance()?.user?.uid ?: 0L
                        // Calendar.add with -1 month rolls the year back in January, giving
                        // December of the previous year. On March 31 it clamps to the last day of
                        // February, so the yyyy-MM month formatted from it is still the previous
                        // month.
                        this["date"] = TimeUtil.formatCalendar(Calendar.getInstance().apply {
                            add(Calendar.MONTH, -1)
                        },"yyyy-MM")

                    }
                    // A new service is created on every call, and execute() runs here on the IO
                    // dispatcher. Whatever runSafely returns, including null, becomes the posted
                    // value.
                    PlainServiceFactory.create(GuildService::class.java).guildRankReceive(BaseParam(params)).execute().body()
                }
            }
            guildRankReceive.value = response
        }
    }
    /**
     * Sends the same previous-month fid and date as guildRankReceive, but reads last month's
     * end-task info instead of claiming it.
     */
    fun getLastMonthEndTaskData() {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                runSafely {
                    val params = HashMap<String, Any>().apply {
                        this["fid"] = UserManager.getInstance()?.user?.uid ?: 0L
                        this["date"] = TimeUtil.formatCalendar(Calendar.getInstance().apply {
                            add(Calendar.MONTH, -1)
                        },"yyyy-MM")
                    }
                    PlainServiceFactory.create(GuildService::class.java).lastMonthEndTaskInfo(BaseParam(params)).execute().body()
                }
            }
            lastMonthEndTask.value = response
        }
    }

    /**
     * Unlike the month-based calls, this keys the user as uid and sends a week range from
     * TimeUtil.getLastWeekRange, whose first and second values become startDate and endDate.
     */
    fun getAnchorTaskRewardData() {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                runSafely {
                    val params = HashMap<String, Any>().apply {
                        this["uid"] = UserManager.getInstance()?.user?.uid ?: 0L
                        val lastWeekRange = TimeUtil.getLastWeekRange()
                        this["startDate"] = lastWeekRange.first
                        this["endDate"] = lastWeekRange.second
                    }
                    PlainServiceFactory.create(GuildService::class.java).anchorTaskRewardData(BaseParam(params)).execute().body()
                }
            }
            anchorTaskReward.value = response
        }
    }
    /**
     * Uses the current month rather than last month, so this and getGuildRankInfoData describe the
     * month in progress.
     */
    fun getMonthEndTaskData() {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                runSafely {
                    val params = HashMap<String, Any>().apply {
                        this["fid"] = UserManager.getInstance()?.user?.uid ?: 0L
                        this["date"] = TimeUtil.formatCalendar(Calendar.getInstance(),"yyyy-MM")
                    }
                    PlainServiceFactory.create(GuildService::class.java).monthEndTaskInfo(BaseParam(params)).execute().body()
                }
            }
            monthEndTask.value = response
        }
    }

    /**
     * Sends an empty parameter map, so the request carries neither user nor month.
     */
    fun getGuildRankRewardListData() {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                runSafely {
                    val params = HashMap<String, Any>()
                    PlainServiceFactory.create(GuildService::class.java).guildRankReward(BaseParam(params)).execute().body()
                }
            }
            guildRankRewardList.value = response
        }
    }

    /**
     * Fetches the current-month guild ranking for the user's fid.
     */
    fun getGuildRankInfoData() {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                runSafely {
                    val params = HashMap<String, Any>().apply {
                        this["fid"] = UserManager.getInstance()?.user?.uid ?: 0L
                        this["date"] = TimeUtil.formatCalendar(Calendar.getInstance(),"yyyy-MM")
                    }
                    PlainServiceFactory.create(GuildService::class.java).rankInfo(BaseParam(params)).execute().body()
                }
            }
            guildRankInfo.value = response
        }
    }

    /**
     * Previous-month counterpart of getGuildRankInfoData, built with the same one-month shift.
     */
    fun getLastMonthGuildRankData() {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                runSafely {
                    val params = HashMap<String, Any>().apply {
                        this["fid"] = UserManager.getInstance()?.user?.uid ?: 0L
                        this["date"] = TimeUtil.formatCalendar(Calendar.getInstance().apply {
                            add(Calendar.MONTH, -1)
                        },"yyyy-MM")
                    }
                    PlainServiceFactory.create(GuildService::class.java).rankLastInfo(BaseParam(params)).execute().body()
                }
            }
            lastMonthGuildRank.value = response
        }
    }

    /**
     * Like getGuildRankRewardListData, this sends no parameters.
     */
    fun getMonthEndRewardListData() {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                runSafely {
                    val params = HashMap<String, Any>()
                    PlainServiceFactory.create(GuildService::class.java).monthEndReward(BaseParam(params)).execute().body()
                }
            }
            monthEndRewardList.value = response
        }
    }

    /**
     * Claims month-end task rewards for last month, the same date getLastMonthEndTaskData reads,
     * so a screen showing last month's tasks claims for that month.
     */
    fun monthEndTasksReceive() {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                runSafely {
                    val params = HashMap<String, Any>().apply {
                        this["fid"] = UserManager.getInstance()?.user?.uid ?: 0L
                        this["date"] = TimeUtil.formatCalendar(Calendar.getInstance().apply {
                            add(Calendar.MONTH, -1)
                        },"yyyy-MM")
                    }
                    PlainServiceFactory.create(GuildService::class.java).monthEndTasksReceive(BaseParam(params)).execute().body()
                }
            }
            // Each call replaces the previous value. If the method is called twice, the two
            // results are posted in the order the requests finish, not the order they were made.
            monthEndTasksReceive.value = response
        }
    }
}
