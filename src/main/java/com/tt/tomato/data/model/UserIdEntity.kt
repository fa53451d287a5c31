/*
 * Wraps a nullable uid Long; callers must check for null before using it.
 */
package com.tt.tomato.data.model

data class UserIdEntity(
    val uid: Long?
)
