/*
 * Pairs the live and closed anchor lists with a date-time string.
 */
package com.tt.tomato.data.model

data class HistoryRecordEntity(val liveList: List<Anchor>?, val closeList: List<Anchor>?,val dateTime:String?)
