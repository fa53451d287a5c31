/*
 * Carries an optional code, message and user ID for a failed Ludo start.
 */
package com.tt.tomato.data.model.ludo_chess

data class LudoStartFailEntity(
    val code: String?,
    val msg: String?,
    val userId: Long?
)
