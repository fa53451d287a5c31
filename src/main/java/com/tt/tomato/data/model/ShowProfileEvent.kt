/*
 * Carries a single uid; being a data class, events with equal uid are equal.
 */
package com.tt.tomato.data.model

data class ShowProfileEvent(
    val uid: Long
)
