/*
 * Carries a single nullable content string for a live welcome message.
 */
package com.tt.tomato.data.model

data class LiveWelcomeEntity(
    val content: String?
)
