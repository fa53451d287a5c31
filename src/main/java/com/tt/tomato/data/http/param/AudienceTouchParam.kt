package com.tt.tomato.data.http.param

/**
 * Immutable pair of a Long lid and a module string.
 */
data class AudienceTouchParam(
        val lid: Long,
        val module: String
)
