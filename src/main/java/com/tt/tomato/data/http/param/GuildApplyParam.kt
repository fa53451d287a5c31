package com.tt.tomato.data.http.param

/**
 * Immutable data holder for guild application contact and profile details.
 */
data class GuildApplyParam(
        val advantage: String,
        val areaCode: String,
        val country: String,
        val email: String,
        val head: String,
        val name: String,
        val phone: String
)
