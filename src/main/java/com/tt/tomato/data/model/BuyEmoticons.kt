/*
 * Immutable value that pairs a Long code with an Int multiple.
 */
package com.tt.tomato.data.model

data class BuyEmoticons(
    val code:Long,
    val multiple:Int
)
