/*
 * Holds an anchor application form; most fields are mutable, while rule and statue are read-only.
 */
package com.tt.tomato.data.model

data class AnchorApplyInfo(
    var advantage: String,
    var areaCode: String,
    var birthday: Long,
    var country: String,
    var email: String,
    var gender: Int,
    var head: String,
    var name: String,
    var phone: String,
    val rule: String,
    val statue: Int,
)
