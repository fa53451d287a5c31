/*
 * Holds a guild's contact, policy and status data plus a FamilyRole; every field may be null.
 */
package com.tt.tomato.data.model

data class GuildInfo(
    val fid: Long?,
    //公会优势说明
    val advantage: String?,
    val areaCode: String?,
    val country: String?,
    val email: String?,
    //头像地址
    val head: String?,
    //公会名
    val name: String?,
    val phone: String?,
    //公会政策说明
    val rule: String?,
    val statue: Int?,
    val familyRole: FamilyRole?,
)
