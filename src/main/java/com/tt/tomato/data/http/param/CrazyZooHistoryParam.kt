package com.tt.tomato.data.http.param

/**
 * Mutable query holder for history paging. roundNum stays null when no round is chosen.
 */
data class CrazyZooHistoryParam(var dateStr: String = "", var roundNum: Int? = null, var offset: Int = 0, var limit: Int = 0)
