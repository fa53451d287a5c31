/*
 * Fetches and saves a user's live welcome message through LiveService and publishes the replies as
 * LiveData. Each call builds a parameter map, makes a blocking request on the IO dispatcher inside
 * runSafely, then sets the result back on the launching coroutine's context. A null result becomes
 * an F_NET_ERROR response. Fetch and save calls share no state and need no order.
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
import com.tt.tomato.data.model.LiveWelcomeEntity
import com.tt.tomato.ui.base.BaseViewModel
import com.tt.tomato.util.livedata.SingleLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiveWelcomeEditViewModel : BaseViewModel() {

    // Emits the submitted content together with the server's reply to the save request
    private val saveResult = SingleLiveData<Pair<String, BaseResponse<Any>>>()
    val saveResultLiveData: LiveData<Pair<String, BaseResponse<Any>>> = saveResult

    /**
     * Holds the latest fetch reply, so an observer that subscribes later still receives it.
     */
    private val welcomeData = MutableLiveData<BaseResponse<LiveWelcomeEntity?>>()
    val welcomeLiveData: LiveData<BaseResponse<LiveWelcomeEntity?>> = welcomeData

    fun getLiveWelcome(userId: Long) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                val map = HashMap<String, Any>()
                map["userId"] = userId
                runSafely {
                    PlainServiceFactory.create(LiveService::class.java)
                        .autoWelcomeGet(BaseParam(map)).execute().body()
                }
            }
            // A missing body or a null from runSafely is turned into an error response, so
            // observers never get null.
            welcomeData.value = response ?: BaseResponse.error(ResponseCode.F_NET_ERROR)
        }
    }

    fun saveLiveWelcome(userId: Long, content: String) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                val map = HashMap<String, Any>()
                map["userId"] = userId
                map["content"] = content
                runSafely {
                    PlainServiceFactory.create(LiveService::class.java)
                        .autoWelcomeSave(BaseParam(map)).execute().body()
                }
            }
            // Pairing the content lets the observer know which text the reply is for.
            saveResult.value = content to (response ?: BaseResponse.error<Any>(ResponseCode.F_NET_ERROR)) as BaseResponse<Any>
        }
    }
}
