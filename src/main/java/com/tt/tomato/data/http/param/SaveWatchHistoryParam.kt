package com.tt.tomato.data.http.param

/**
 * 保存观看记录
 *
 * @param userId 用户id
 * @param moduleId 观看内容id
 * @param roomType 观看内容类型
 */
data class SaveWatchHistoryParam(
    val userId: Long,
    val moduleId: Long,
    val roomType: String,
)
