/*
 * Loads guild team statistics for the current month and searches them by member uid, publishing
 * each reply through LiveData. Both methods build a parameter map from the signed-in user's uid
 * and the month, run the blocking request inside runSafely on the IO dispatcher, then return to
 * the view model scope to post whatever runSafely yields.
 */
package com.tt.tomato.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.GuildService
import com.tt.tomato.data.model.GuildTeamEntity
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.ui.base.BaseViewModel
import com.tt.tomato.util.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

class TeamDataViewModel : BaseViewModel() {
    val teamDataList = MutableLiveData<BaseResponse<MutableList<GuildTeamEntity>>>()
    val searchResult = MutableLiveData<BaseResponse<GuildTeamEntity>>()

    fun getTeamData() {
        viewModelScope.launch {
            var result = withContext(Dispatchers.IO) {
                runSafely {
                    var param = HashMap<String, Any>()
                    // When no user is signed in or the uid is null, fid falls back to 0L, so the
                    // request is still sent.
                    param["fid"] = UserManager.getInstance()?.user?.uid ?: 0L
                    param["date"] = TimeUtil.formatCalendar(Calendar.getInstance(), "yyyy-MM")
                    PlainServiceFactory.create(GuildService::class.java)
                        .guildTeamData(BaseParam(param))
                        .execute()
                        .body()
                }
            }
            // Assigning value directly works because viewModelScope resumes on the main thread
            // after withContext returns.
            teamDataList.value = result
        }
    }

    fun searchTeamData(uid: String) {
        viewModelScope.launch {
            var result = withContext(Dispatchers.IO) {
                runSafely {
                    var param = HashMap<String, Any>()
                    param["fid"] = UserManager.getInstance()?.user?.uid ?: 0L
                    param["date"] = TimeUtil.formatCalendar(Calendar.getInstance(), "yyyy-MM")
                    // The searched uid is added to the same fid and date fields that getTeamData
                    // sends.
                    param["uid"] = uid
                    PlainServiceFactory.create(GuildService::class.java)
                        .searchGuildTeamData(BaseParam(param))
                        .execute()
                        .body()
                }
            }
            searchResult.value = result
        }
    }
}
