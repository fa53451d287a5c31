package com.tt.tomato.ktex

import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * Ends a refresh or a load-more with a page of size rows; an empty page marks that no more data
 * follows, any other page lets loading more go on.
 */
fun RefreshLayout.finishPage(size: Int) {
    finishRefresh()
    finishLoadMore()
    setNoMoreData(size == 0)
}

fun RefreshLayout.finishLoadState(size: Int) = finishPage(size)
