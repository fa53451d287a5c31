/*
 * Exposes two network calls to the UI layer. checkConfig runs its request on the IO dispatcher,
 * turns any exception into a null result, and then hands that result to the callback on the main
 * thread. fetchLiveMore instead returns the LiveData from the action service directly. Work
 * launched in viewModelScope is cancelled when the ViewModel is cleared, so a pending callback may
 * never fire.
 */
package com.tt.tomato.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.ServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.LiveMoreParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.ActionService
import com.tt.tomato.data.http.service.LiveService
import com.tt.tomato.data.model.CommonConfigEntity
import com.tt.tomato.data.model.LiveMore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActionViewModel : ViewModel() {

    /**
     * Any Exception thrown by block becomes null, so callers cannot tell a failed request from a
     * null body.
     */
    private fun <T> invokeSafely(block: () -> T): T? {
        return try {
            block.invoke()
        } catch (ignore: Exception) {
            null
        }
    }

    /**
     * 拉取配置信息
     */
    fun checkConfig(checkResultCallback: ((BaseResponse<CommonConfigEntity>?) -> Unit)?) {
        viewModelScope.launch {
            // The blocking execute() call runs here so the main thread is not held while the
            // request is in flight.
            val response = withContext(Dispatchers.IO) {
                invokeSafely {
                    PlainServiceFactory.create(LiveService::class.java)
                        .callCheckConfig(BaseParam()).execute().body() as BaseResponse<CommonConfigEntity>?
                }
            }
            // The callback runs on the main thread and receives null on failure; passing a null
            // callback discards the result.
            withContext(Dispatchers.Main) {
                checkResultCallback?.invoke(response)
            }
        }
    }

    /**
     * 查看更多
     */
    fun fetchLiveMore(liveMoreId: Long): LiveData<BaseResponse<LiveMore>> {
        val liveMoreParam = LiveMoreParam(liveMoreId)

        // The request is wrapped as BaseParam(LiveMoreParam(liveMoreId)) and is not switched to
        // another dispatcher here.
        return ServiceFactory.create(ActionService::class.java)
            .getLiveMoreList(BaseParam(liveMoreParam))
    }
}
