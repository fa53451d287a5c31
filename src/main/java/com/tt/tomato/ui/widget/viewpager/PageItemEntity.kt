package com.tt.tomato.ui.widget.viewpager

import androidx.fragment.app.Fragment

/**
 * Fragment项封装类
 *
 */
data class PageItemEntity(
    val tabText: String,
    val getPageFragment: () -> Fragment
)
