package com.tt.tomato.ui.widget.search

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * The search history: the last MAX_HISTORY search texts, newest first, as chips that can be
 * picked again. The history is kept in shared preferences under this view's id, so each search
 * screen has its own.
 */
class SearchList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface HistoryDataChangeCallback {
        fun onHistoryShown()
        fun onHistoryHidden()
    }

    companion object {
        private const val MAX_HISTORY = 10
        private const val PREFS = "search_history"
        private const val SEPARATOR = "\n"
    }

    private val adapter = SearchAdapter(context)
    private val history = ArrayList<String>()
    private var callback: HistoryDataChangeCallback? = null
    private var loaded = false

    init {
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = FlexboxLayoutManager(context)
        recyclerView.adapter = adapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    private val prefKey get() = "history_$id"

    private fun ensureLoaded() {
        if (loaded) return
        loaded = true
        val saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(prefKey, null)
        if (!saved.isNullOrEmpty()) history.addAll(saved.split(SEPARATOR))
        showItems()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ensureLoaded()
    }

    fun setOnHistoryItemClickListener(listener: (text: String, position: Int) -> Unit) {
        adapter.setOnItemClickListener(listener)
    }

    fun setHistoryDataChangeCallback(callback: HistoryDataChangeCallback?) {
        this.callback = callback
    }

    fun hasHistory(): Boolean {
        ensureLoaded()
        return history.isNotEmpty()
    }

    /**
     * Puts text at the head of the history (moving it there if it was already in) and keeps it.
     * Blank text is not kept.
     */
    fun saveHistory(text: String?) {
        if (text.isNullOrBlank()) return
        ensureLoaded()
        history.remove(text)
        history.add(0, text)
        while (history.size > MAX_HISTORY) history.removeAt(history.size - 1)
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(prefKey, history.joinToString(SEPARATOR)).apply()
        showItems()
    }

    fun addHistory(text: String?) = saveHistory(text)

    private fun showItems() {
        adapter.setItems(ArrayList(history.map { SearchBean().apply { this.text = it } }))
        if (history.isEmpty()) callback?.onHistoryHidden() else callback?.onHistoryShown()
    }
}
