package com.tt.tomato.data.http.param

/**
 * Immutable data holder for anchor application details: contact, identity, birthday as a Long, and
 * gender as an Int.
 */
data class AnchorApplyParam(
        val advantage: String,
        val areaCode: String,
        val birthday: Long,
        val country: String,
        val email: String,
        val gender: Int,
        val head: String,
        val name: String,
        val phone: String
)
