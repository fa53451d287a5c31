/*
 * Switches the shared RteEngine between the audience and broadcaster client roles. The audience
 * role also sets the low-latency audience level through ClientRoleOptions.
 */
package com.tt.tomato.rte

import io.agora.rtc2.ClientRoleOptions
import io.agora.rtc2.Constants

object RteHelper {
    /**
     * 设置观众
     */
    fun setAudienceRole() {
        val options = ClientRoleOptions()
        options.audienceLatencyLevel = Constants.AUDIENCE_LATENCY_LEVEL_LOW_LATENCY
        RteEngine.getInstance().setClientRoleWithOptions(Constants.CLIENT_ROLE_AUDIENCE, options)
    }

    /**
     * 设置为主播
     */
    fun setBroadcasterRole() {
        RteEngine.getInstance().setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
    }
}
