/*
 * Wraps one nullable charge Boolean, so callers handle null besides true and false.
 */
package com.tt.tomato.data.model

data class UserChargeEntity(
    val charge: Boolean?
)
