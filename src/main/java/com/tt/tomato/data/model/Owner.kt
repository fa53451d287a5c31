/*
 * Immutable data holder for an owner's ids, name, country, role and profit values.
 */
package com.tt.tomato.data.model

data class Owner(
    val button: Int,
    val country: String,
    val head: String,
    val name: String,
    val profit: Int,
    val role: Int,
    val shortId: Long,
    val uid: Long
)
