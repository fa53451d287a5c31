/*
 * Pairs a gift count with received-gift summaries; either may be null.
 */
package com.tt.tomato.data.model

data class GiftWallEntity(
    val count: Int?,
    val giftSummaryList: List<GiftReceive>?
)
