/*
 * Fetches one user's profile by uid on the IO dispatcher and publishes the reply through the
 * userInfo LiveData. The uid is wrapped in UserInfoParam and BaseParam, the request runs
 * synchronously inside runSafely, and the result is assigned back on the main thread.
 */
package com.tt.tomato.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.UserInfoParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.UserService
import com.tt.tomato.data.model.UserInfo
import com.tt.tomato.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserInfoViewModel : BaseViewModel(){
    val userInfo = MutableLiveData<BaseResponse<UserInfo>>()

    fun getUserInfo(uid: Long) {
        viewModelScope.launch {
            var result = withContext(Dispatchers.IO) {
                runSafely {
                    PlainServiceFactory.create(UserService::class.java)
                        .callUserInfo(BaseParam(UserInfoParam(uid)))
                        .execute()
                        .body()
                }
            }
            // Each call replaces the previous value, so overlapping calls leave whichever finishes
            // last.
            userInfo.value = result
        }
    }
}
