package com.tt.tomato.data.http.param

/**
 * 往房间发送红包
 *
 * @param catalogId 红包ID
 * @param moduleId 房间ID或城市聊天房ID
 * @param moduleType 房间类型
 */
data class SendRedPackParam(
    val catalogId: Int,
    val moduleId: Long,
    val moduleType: String,
)
