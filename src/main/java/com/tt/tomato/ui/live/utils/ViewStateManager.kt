/*
 * Remembers each view's visibility and a copy of its layout params so that restoreAll can put them
 * back; entries are keyed by view and cleared after restoring.
 */
package com.tt.tomato.ui.live.utils

import android.view.View
import android.view.ViewGroup

class ViewStateManager {
    data class ViewState(
        var visibility: Int? = null,
        val layoutParams: ViewGroup.LayoutParams? = null
    ) {
        fun applyTo(view: View) {
            visibility?.let {
                view.visibility = it
            }
            layoutParams?.let {
                view.layoutParams = it
            }
        }
    }

    private val states = mutableMapOf<View, ViewState>()

    fun saveStates(vararg viewArray: View?) {
        viewArray.forEach {
            // Null views are skipped and the first save wins; the params are copied through their
            // runtime class's constructor that takes that same class.
            if (it != null && !states.containsKey(it)) {
                val params = it.visibility
                val copy = it.layoutParams?.let { items -> items.javaClass.getConstructor(items.javaClass).newInstance(items) }
                val viewState = ViewState(params, copy)
                states[it] = viewState
            }
        }
    }

    fun restoreAll() {
        states.forEach{
            it.value.applyTo(it.key)
        }
        states.clear()
    }

    /**
     * Changes only a state that is already saved; views without a saved state are ignored.
     */
    fun setSavedVisibility(view: View, visibility: Int){
        if (states.containsKey(view)) {
            states[view]?.visibility = visibility
        }
    }
}
