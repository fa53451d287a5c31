/*
 * Binds each Emoji to the text view in item_emoji, showing its unicode text with no compound
 * drawables, and can add a bottom-space decoration to the RecyclerView it is attached to.
 */
package com.tt.tomato.ui.input

import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.Emoji
import com.tt.tomato.ui.widget.BottomSpaceDecoration

class EmojiAdapter : BaseQuickAdapter<Emoji, BaseViewHolder>(R.layout.item_emoji) {
    override fun convert(helper: BaseViewHolder, item: Emoji?) {
        item?.run {
            helper.getView<AppCompatTextView>(R.id.item_emoji_tv_emoji).apply {
                setText(unicode)
                // Setting all four to 0 clears any drawables left on a recycled view.
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }

    fun addBottomSpace() {
        // This reads the adapter's recyclerView, so call it only after bindToRecyclerView; each
        // call adds another decoration.
        recyclerView.addItemDecoration(BottomSpaceDecoration(100))
    }
}
