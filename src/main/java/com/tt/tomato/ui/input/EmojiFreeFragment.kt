/*
 * A seven-column grid of emojis parsed from the asset e.json. initData reads the asset and parses
 * it with Gson into emojis. onViewCreated runs after the base class has bound the adapter; it then
 * adds bottom spacing, registers a click handler and hands the parsed list to the adapter. Tapping
 * a cell forwards the item, with a true flag, to the base selectListener.
 */
package com.tt.tomato.ui.input

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tt.tomato.data.model.Emoji
import com.tt.tomato.util.ResourceUtil

class EmojiFreeFragment : EmojiBaseFragment() {
    private var emojis: List<Emoji>? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (mAdapter as EmojiAdapter).addBottomSpace()
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position) ?: return@setOnItemClickListener
            selectListener?.onEmojiSelected(true, item)
        }
        mAdapter.setNewData(emojis)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(context, 7)

    override fun initViews(view: View?) {}

    override fun createAdapter(): BaseQuickAdapter<Emoji, BaseViewHolder> = EmojiAdapter()

    override fun initData() {
        val text = ResourceUtil.readAssetAsString(context, "e.json")
        // The anonymous TypeToken subclass keeps the generic List<Emoji> type, which Gson needs to
        // build Emoji elements.
        val type = object : TypeToken<List<Emoji>>() {}.type
        this.emojis = Gson().fromJson(text, type)
    }

    companion object {
        fun newInstance(): EmojiFreeFragment {
            val args = Bundle()
            val fragment = EmojiFreeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
