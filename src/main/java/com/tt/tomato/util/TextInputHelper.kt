/*
 * Reports whether every bound TextView holds non-empty text. bindViews registers this watcher on
 * each view and records the view, so each later text change re-runs the check in afterTextChanged
 * and notifies the listener. clearViews detaches the watcher and forgets the views.
 */
package com.tt.tomato.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class TextInputHelper : TextWatcher {
    private var views: MutableList<TextView>? = null
    private var listener: OnTextInputListener? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // With no views bound nothing is reported, an empty bound list reports true, and the
        // listener is called on every change, not only when the result flips.
        views?.let {
            for (view in it) {
                // Stops at the first empty view and reports false.
                if ("" == view.text.toString()) {
                    listener?.onAllFilledChanged(false)
                    return
                }
            }
            listener?.onAllFilledChanged(true)
        }
    }

    /**
     * Views accumulate across calls, and the closing afterTextChanged(null) reports the initial
     * state only if the listener was set beforehand.
     */
    fun bindViews(vararg views: TextView) {
        if (this.views == null) {
            this.views = ArrayList(views.size)
        }
        views.forEach {
            it.addTextChangedListener(this)
            this.views?.add(it)
        }
        afterTextChanged(null)
    }

    fun clearViews() {
        views?.let { list ->
            for (view in list) {
                view.removeTextChangedListener(this)
            }
            list.clear()
        }
        views = null
    }

    fun setOnTextInputListener(listener: OnTextInputListener) {
        this.listener = listener
    }

    interface OnTextInputListener {
        fun onAllFilledChanged(allFilled: Boolean)
    }
}
