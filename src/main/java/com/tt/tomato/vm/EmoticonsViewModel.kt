/*
 * Exposes fetching and buying emoticons as service calls that return LiveData responses, and keeps
 * the current emoticon list in a separate LiveData. Nothing here links them: loadEmoticons does
 * not fill emoticons, so callers must pass results to setEmoticons.
 */
package com.tt.tomato.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tt.tomato.data.http.ServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.EmoticonService
import com.tt.tomato.data.model.BuyEmoticons
import com.tt.tomato.data.model.EmoticonList
import com.tt.tomato.data.model.EmoticonsEntity

class EmoticonsViewModel : ViewModel() {
    private val mutableEmoticons = MutableLiveData<List<EmoticonsEntity>>()
    val emoticons: LiveData<List<EmoticonsEntity>> = mutableEmoticons

    fun loadEmoticons(): LiveData<BaseResponse<EmoticonList>> {
        // Sends an empty BaseParam with no payload.
        return ServiceFactory.create(EmoticonService::class.java)
            .fetchEmoticons(BaseParam())
    }

    fun buyEmoticons(buyEmoticons: BuyEmoticons): LiveData<BaseResponse<Any?>> {
        return ServiceFactory.create(EmoticonService::class.java)
            .buyEmoticons(BaseParam(buyEmoticons))
    }

    fun setEmoticons(emoticonList: List<EmoticonsEntity>) {
        // LiveData's value setter must run on the main thread.
        mutableEmoticons.value = emoticonList
    }
}
