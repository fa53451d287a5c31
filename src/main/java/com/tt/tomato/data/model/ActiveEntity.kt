/*
 * Models an activity with optional display fields, a deeplink, and start and end timestamps.
 */
package com.tt.tomato.data.model

data class ActiveEntity(
    val id: Long,
    val activeName: String?,
    val activeType: String?,
    val url: String?,
    var newUp: Int?,
    val sort: Int?,
    val deeplink: String?,
    val startTs: Long,
    val endTs: Long
) {
    enum class ActiveType(val type: String) {
        All("all"),
        Time("time"),
        Hot("hot"),
    }

    fun isNew(): Boolean {
        return newUp != null && newUp == 1
    }

    /**
     * Any type other than "time", including null, makes the activity hot.
     */
    fun isHot(): Boolean {
        return activeType != ActiveType.Time.type
    }
}
