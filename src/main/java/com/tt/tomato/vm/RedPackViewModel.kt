/*
 * Exposes red-pack and account requests as LiveData, and every method creates a fresh service
 * through ServiceFactory and returns that call's LiveData as is. Requests about a single red pack
 * wrap its ID in RedPackParam, and list, catalog and account requests send an empty
 * BaseParam<Any>. The class holds no fields, so nothing is shared between calls and each returned
 * LiveData must be observed on its own.
 */
package com.tt.tomato.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.tt.tomato.data.http.ServiceFactory
import com.tt.tomato.data.http.param.BaseParam
import com.tt.tomato.data.http.param.RedPackParam
import com.tt.tomato.data.http.param.SendRedPackParam
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.service.RedPackService
import com.tt.tomato.data.http.service.UserService
import com.tt.tomato.data.model.Account
import com.tt.tomato.data.model.RedPackDetail
import com.tt.tomato.data.model.RedPackOpen
import com.tt.tomato.data.model.RedPackRecord
import com.tt.tomato.data.model.RedPackTypeList
import com.tt.tomato.rte.RtcListener

class RedPackViewModel : ViewModel(), RtcListener {


    /**
     * The sent and received lists differ only in the endpoint called.
     */
    fun fetchSendRedPacks(): LiveData<BaseResponse<List<RedPackRecord>>> =
        ServiceFactory.create(RedPackService::class.java).getSendRp(BaseParam<Any>())

    fun fetchReceiveRedPacks(): LiveData<BaseResponse<List<RedPackRecord>>> =
        ServiceFactory.create(RedPackService::class.java).getReceiveRp(BaseParam<Any>())


    /**
     * The balance comes from UserService, not RedPackService.
     */
    fun fetchAccount(): LiveData<BaseResponse<Account>> =
        ServiceFactory.create(UserService::class.java).fetchUserAccount(BaseParam<Any>())

    fun openRedPack(redPackID: Long): LiveData<BaseResponse<RedPackOpen>> {
        val redPackParam = RedPackParam(redPackID)
        return ServiceFactory.create(RedPackService::class.java).openRp(BaseParam(redPackParam))
    }

    fun fetchRedPackCatalog(): LiveData<BaseResponse<RedPackTypeList>> =
        ServiceFactory.create(RedPackService::class.java).getRpCatalog(BaseParam<Any>())


    fun fetchReceiveRedPackDetail(redPackID: Long): LiveData<BaseResponse<RedPackDetail>> {
        val redPackParam = RedPackParam(redPackID)
        return ServiceFactory.create(RedPackService::class.java).getReceiveRpDetail(BaseParam(redPackParam))
    }

    /**
     * redPackRange chooses the scope string sent: true gives "ROOM", false gives "LIVE".
     */
    fun sendRedPack(
        redPackType: Int,
        redPackTotalMoney: Long,
        redPackRange: Boolean
    ): LiveData<BaseResponse<Any>> {
        val sendRedPackParam = SendRedPackParam(
            redPackType,
            redPackTotalMoney,
            if (redPackRange) "ROOM" else "LIVE",
        )
        return ServiceFactory.create(RedPackService::class.java).sendRp(BaseParam(sendRedPackParam))
    }


    /**
     * This takes the same RedPackParam as the received detail above but calls the sent-detail
     * endpoint.
     */
    fun fetchSendRedPackDetail(redPackID: Long): LiveData<BaseResponse<RedPackDetail>> {
        val redPackParam = RedPackParam(redPackID)
        return ServiceFactory.create(RedPackService::class.java).getSendRpDetail(BaseParam(redPackParam))
    }


}
