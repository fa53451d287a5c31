/*
 * Loads anchor tags and user tags for a tid in two independent flows. Each load method runs its
 * blocking fetch on the IO dispatcher within viewModelScope, then sets its LiveData on the main
 * thread for observers.
 */
package com.tt.tomato.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tt.tomato.data.http.PlainServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.TagService
import com.tt.tomato.data.model.TagBean
import com.tt.tomato.data.model.UserTagEntity
import com.tt.tomato.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 标签相关的 ViewModel
 */
class TagViewModel : BaseViewModel() {


    /**
     * Sends tid as the only parameter; execute() blocks, so this must run off the main thread, and
     * the result may be null.
     */
    private fun fetchAnchorTag(tid: Long): BaseResponse<List<TagBean>>? {
        val map = HashMap<String, Any>()
        map["tid"] = tid
        return runSafely {
            PlainServiceFactory.create(TagService::class.java)
                .getAnchorTag(BaseParam(map))
                .execute().body()
        }
    }

    val anchorTagLiveData = MutableLiveData<BaseResponse<List<TagBean>>>()

    fun loadAnchorTag(tid: Long) {
        viewModelScope.launch {
            // Each call starts its own coroutine, so overlapping calls leave the LiveData holding
            // whichever response finishes last.
            val response = withContext(Dispatchers.IO) { fetchAnchorTag(tid) }
            anchorTagLiveData.value = response
        }
    }

    private fun fetchUserTag(tid: Long): BaseResponse<UserTagEntity>? {
        val map = HashMap<String, Any>()
        map["tid"] = tid
        return runSafely {
            PlainServiceFactory.create(TagService::class.java)
                .getUserTag(BaseParam(map))
                .execute().body()
        }
    }

    val userTagLiveData = MutableLiveData<BaseResponse<UserTagEntity>>()

    fun loadUserTag(tid: Long) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) { fetchUserTag(tid) }
            // Assigning value directly works here because viewModelScope resumes on the main
            // dispatcher after withContext returns.
            userTagLiveData.value = response
        }
    }

}
