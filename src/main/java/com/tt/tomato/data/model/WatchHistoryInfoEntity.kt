/*
 * Wraps a history record list that may itself be null, so callers must check for null.
 */
package com.tt.tomato.data.model

data class WatchHistoryInfoEntity(
    val watchHistoryInfoData: List<HistoryRecordEntity>?
)
