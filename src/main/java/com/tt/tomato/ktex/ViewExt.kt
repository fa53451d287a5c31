/*
 * View helpers that fall into three groups. setOnClick skips a click whenever AntiShakeUtil
 * reports it as a fast click, and many alias names forward to it. applyWindowInsets keeps a view
 * padded by the current insets, added to the padding the view had when the call was made. dpToPx
 * converts dp with the view's display density.
 */
package com.tt.tomato.ktex

import android.util.TypedValue
import android.view.View
import androidx.core.view.ViewCompat
import com.tt.tomato.util.AntiShakeUtil

/**
 * Runs action on a click unless the same view was clicked a moment before (see
 * AntiShakeUtil.isFastClick).
 */
fun View.setOnClick(action: (View) -> Unit) {
    // Each click is checked on its own, and the action runs only when isFastClick returns false
    // for that view.
    setOnClickListener { if (!AntiShakeUtil.isFastClick(it)) action(it) }
}

/**
 * Every alias below passes straight to setOnClick. A view holds one click listener, so each call
 * replaces the one set before it.
 */
fun View.setOnSafeClick(action: (View) -> Unit) = setOnClick(action)
fun View.setOnSafeClickListener(action: (View) -> Unit) = setOnClick(action)
fun View.setSafeClickListener(action: (View) -> Unit) = setOnClick(action)
fun View.setOnSingleClick(action: (View) -> Unit) = setOnClick(action)
fun View.setOnSingleClickListener(action: (View) -> Unit) = setOnClick(action)
fun View.setDebounceClickListener(action: (View) -> Unit) = setOnClick(action)
fun View.setDebouncedClick(action: (View) -> Unit) = setOnClick(action)
fun View.setDebouncedClickListener(action: (View) -> Unit) = setOnClick(action)
fun View.setOnDebounceClick(action: (View) -> Unit) = setOnClick(action)
fun View.setOnDebounceClickListener(action: (View) -> Unit) = setOnClick(action)
fun View.clickDebounced(action: (View) -> Unit) = setOnClick(action)
fun View.setThrottleClick(action: (View) -> Unit) = setOnClick(action)
fun View.throttleClick(action: (View) -> Unit) = setOnClick(action)
fun View.setOnThrottleClick(action: (View) -> Unit) = setOnClick(action)
fun View.setOnThrottleClickListener(action: (View) -> Unit) = setOnClick(action)
fun View.setThrottleClickListener(action: (View) -> Unit) = setOnClick(action)
fun View.setOnAntiShakeClickListener(action: (View) -> Unit) = setOnClick(action)
fun View.setOnClickWithDelay(action: (View) -> Unit) = setOnClick(action)
fun View.setClickAction(action: (View) -> Unit) = setOnClick(action)
fun View.clickListener(action: (View) -> Unit) = setOnClick(action)
fun View.onClick(action: (View) -> Unit) = setOnClick(action)
fun View.setOnFilterClickListener(onFilterClick: (View) -> Unit) = setOnClick(onFilterClick)

/**
 * Pads this view by the window insets of the given types (WindowInsetsCompat.Type), on top of
 * the padding it had when this was called, each time insets are dispatched.
 */
fun View.applyWindowInsets(typeMask: Int) {
    // The padding is read once, here, so every insets dispatch sets base plus insets instead of
    // adding onto the last result. Example: a top padding of 8 with a 24px status bar gives 32 on
    // each dispatch, not 56 on the second.
    val left = paddingLeft
    val top = paddingTop
    val right = paddingRight
    val bottom = paddingBottom
    // A view holds one such listener, so calling this again replaces the earlier mask and keeps
    // the newer padding base.
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val bars = insets.getInsets(typeMask)
        v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom)
        // The insets are returned unconsumed, so child views still receive them.
        insets
    }
    // Asks for a new dispatch, so the padding is applied even when insets were already delivered
    // before the listener was set.
    ViewCompat.requestApplyInsets(this)
}

/**
 * Same as applyWindowInsets with the same mask; the name does not limit it to the navigation bar.
 */
fun View.applyNavigationBarPadding(typeMask: Int) = applyWindowInsets(typeMask)

fun View.applyNavigationBarInsets(typeMask: Int) = applyWindowInsets(typeMask)

/**
 * Function form for callers that pass the view as an argument.
 */
fun applyInsetsPadding(view: View, typeMask: Int) = view.applyWindowInsets(typeMask)

/**
 * dp to pixels at this view's display density.
 */
fun View.dpToPx(dp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)
