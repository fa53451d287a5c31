/*
 * Holds one user ID as an immutable data object.
 */
package com.tt.tomato.data.http.param

data class ActiveCenterParam(
        val userId: Long
)
