package com.tt.tomato.ui.me.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * A grid of items in pages that swipe sideways: each page holds up to COLUMNS x ROWS items, laid
 * out row by row. The pager is as tall as its tallest page.
 */
class HorizontalGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        private const val COLUMNS = 4
        private const val ROWS = 2
        private const val PAGE_SIZE = COLUMNS * ROWS
    }

    val viewPager: ViewPager = WrapHeightViewPager(context)
    private var adapter: Adapter<*>? = null
    private var onClickItem: ((Int) -> Unit)? = null
    private val pages = ArrayList<RecyclerView>()

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setAdapter(adapter: Adapter<*>?) {
        this.adapter = adapter
        adapter?.host = this
        viewPager.adapter = PagesAdapter()
    }

    /**
     * The listener gets the clicked item's position in the adapter's data.
     */
    fun setOnClickItemListener(listener: (Int) -> Unit) {
        onClickItem = listener
    }

    private fun onDataChanged() {
        viewPager.adapter?.notifyDataSetChanged()
        pages.forEach { it.adapter?.notifyDataSetChanged() }
    }

    abstract class Adapter<T>(val data: List<T>) {
        internal var host: HorizontalGridView? = null

        abstract fun getLayoutId(): Int

        abstract fun onBindViewHolder(holder: ViewHolder, dto: T, position: Int, viewType: Int)

        /**
         * Redraws every page from data, which may have grown or shrunk.
         */
        fun notifyDataSetChanged() {
            host?.onDataChanged()
        }

        internal fun bind(holder: ViewHolder, position: Int) =
            onBindViewHolder(holder, data[position], position, 0)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private inner class PagesAdapter : PagerAdapter() {
        override fun getCount(): Int {
            val size = adapter?.data?.size ?: 0
            return (size + PAGE_SIZE - 1) / PAGE_SIZE
        }

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        // Pages are rebuilt on every change, so an item count that changes is shown at once.
        override fun getItemPosition(obj: Any) = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = RecyclerView(container.context)
            page.layoutManager = GridLayoutManager(container.context, COLUMNS)
            page.adapter = PageItemsAdapter(position)
            container.addView(page, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            pages.add(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
            pages.remove(obj)
        }
    }

    private inner class PageItemsAdapter(private val page: Int) : RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount(): Int {
            val size = adapter?.data?.size ?: 0
            return (size - page * PAGE_SIZE).coerceIn(0, PAGE_SIZE)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(adapter!!.getLayoutId(), parent, false)
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val dataPosition = page * PAGE_SIZE + position
            adapter?.bind(holder, dataPosition)
            holder.itemView.setOnClickListener { onClickItem?.invoke(dataPosition) }
        }
    }

    /**
     * A ViewPager whose wrap_content height is that of its tallest page.
     */
    private class WrapHeightViewPager(context: Context) : ViewPager(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                return
            }
            // The first pass adds the pages; then the tallest one sets the height.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            var height = 0
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                height = maxOf(height, child.measuredHeight)
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        }
    }
}
