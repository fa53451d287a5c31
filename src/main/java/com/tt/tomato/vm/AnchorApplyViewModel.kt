/*
 * Holds the anchor application form fields as one SingleLiveData per field and forwards the apply
 * request and the info lookup to AnchorService, returning its LiveData for callers to observe. It
 * also caches one AnchorApplyInfo locally as JSON in its own preferences file, separate from the
 * server copy.
 */
package com.tt.tomato.vm

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.tt.tomato.MainApplication
import com.tt.tomato.data.http.ServiceFactory
import com.tt.tomato.data.http.param.AnchorApplyParam
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.AnchorService
import com.tt.tomato.data.model.AnchorApplyInfo
import com.tt.tomato.util.livedata.SingleLiveData

class AnchorApplyViewModel : ViewModel() {
    val applyNameData = SingleLiveData<String>()
    val applyGenderData = SingleLiveData<Int>()
    val applyBirthdayData = SingleLiveData<Long>()
    val applyCountryData = SingleLiveData<String>()
    val applyAreaCodeData = SingleLiveData<String>()
    val applyPhoneData = SingleLiveData<String>()
    val applyEmailData = SingleLiveData<String>()
    val applyAdvantageData = SingleLiveData<String>()

    private val prefsName = "anchor_apply"
    private val infoKey = "anchor_apply_info"

    /**
     * The default lazy is synchronized, and the file is opened on first use.
     */
    private val preferencesLazy = lazy {
        MainApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    private fun getPreferences(): SharedPreferences? {
        return preferencesLazy.value
    }

    fun hostApply(param: AnchorApplyParam): LiveData<BaseResponse<Any>> {
        // The param is wrapped in BaseParam as the request body.
        return ServiceFactory.create(AnchorService::class.java)
            .hostApply(BaseParam(param))
    }

    fun loadApplyInfo(): LiveData<BaseResponse<AnchorApplyInfo>> {
        return ServiceFactory.create(AnchorService::class.java)
            .hostApplyInfo(BaseParam<Any>())
    }

    fun getAnchorApplyInfo(): AnchorApplyInfo? {
        // The default "" makes a missing entry and an empty one behave the same, and both return
        // null.
        val storedInfo = getPreferences()?.getString(infoKey, "")
        if (storedInfo != null && storedInfo.isNotEmpty()) {
            return Gson().fromJson(storedInfo, AnchorApplyInfo::class.java)
        }
        return null
    }

    fun saveAnchorApplyInfo(info: AnchorApplyInfo) {
        // Overwrites any earlier cached info under the same key.
        val editor = getPreferences()?.edit()
        editor?.putString(infoKey, Gson().toJson(info))
        editor?.apply()
    }
}
