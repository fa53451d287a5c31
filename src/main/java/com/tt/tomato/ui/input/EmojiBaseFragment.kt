/*
 * Base class for emoji pages: a title and a RecyclerView from fragment_emoji_base, with the layout
 * manager and adapter supplied by subclasses. initArguments creates mAdapter through
 * createAdapter. onViewCreated then builds an empty-content view, sets the layout manager,
 * attaches the empty view and binds the adapter to the list. Because mAdapter is lateinit,
 * initArguments must run before onViewCreated. Subclasses report picks through selectListener,
 * which is public to read but set only via setOnEmojiSelectListener.
 */
package com.tt.tomato.ui.input

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.Emoji
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseFragment
import com.tt.tomato.ui.widget.EmptyView
import com.tt.tomato.util.DensityUtil

/**
 * function: 表情
 */
abstract class EmojiBaseFragment : BaseFragment() {

    private val mTitle: AppCompatTextView by bindView(R.id.emoji_title)
    private val mRv: RecyclerView by bindView(R.id.emoji_rv)

    private var emptyView: EmptyView? = null
    var selectListener: OnEmojiSelectListener? = null
        private set
    /**
     * Reading this before initArguments has run throws UninitializedPropertyAccessException.
     */
    protected lateinit var mAdapter: BaseQuickAdapter<Emoji, BaseViewHolder>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView = EmptyView(context).apply {
            setImage(R.drawable.icon_empty_content)
            setTips(R.string.tag_empty)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the empty view fills the width,
            // wraps its height and sits 30dp down.
            layoutParams = ViewGroup.MarginLayoutParams(-1, -2).apply {
                topMargin = DensityUtil.dp2px(30)
            }
        }
        mRv.layoutManager = createLayoutManager()
        mAdapter.setEmptyView(emptyView)
        // After binding, the adapter's recyclerView is set, which EmojiAdapter.addBottomSpace
        // relies on.
        mAdapter.bindToRecyclerView(mRv)
    }

    fun setOnEmojiSelectListener(listener: OnEmojiSelectListener) {
        selectListener = listener
    }

    override fun getLayoutId(): Int = R.layout.fragment_emoji_base

    override fun initArguments(bundle: Bundle?) {
        mAdapter = createAdapter()
    }

    protected abstract fun createLayoutManager(): RecyclerView.LayoutManager

    protected abstract fun createAdapter(): BaseQuickAdapter<Emoji, BaseViewHolder>
}
