/*
 * A RecyclerView adapter that shows SearchBean items as text rows. Style settings such as
 * background, padding, top margin, right alignment and max lines are stored in fields and applied
 * to each row in onBindViewHolder. The setters do not notify the adapter, so they only affect rows
 * bound afterwards. setItems swaps the list and redraws, and taps are forwarded through a listener
 * built from a lambda.
 */
package com.tt.tomato.ui.widget.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tt.tomato.R

class SearchAdapter(context: Context) : RecyclerView.Adapter<SearchAdapter.SearchViewHolder>() {

    /**
     * A value of 0 keeps the background from the row layout.
     */
    private var backgroundRes: Int = 0
    private var context: Context? = context
    private var onItemClickListener: OnItemClickListener? = null
    private var alignRight: Boolean = false
    private var topMargin: Float = 0f
    private var paddingLeft: Int = 0
    private var paddingTop: Int = 0
    private var paddingRight: Int = 0
    private var paddingBottom: Int = 0
    private var maxLines: Int = 1

    private var items: ArrayList<SearchBean> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each value is truncated toward zero into pixels; for example, 7.9f becomes 7.
     */
    fun setPadding(paddingLeft: Float, paddingTop: Float, paddingRight: Float, paddingBottom: Float) {
        this.paddingLeft = paddingLeft.toInt()
        this.paddingTop = paddingTop.toInt()
        this.paddingRight = paddingRight.toInt()
        this.paddingBottom = paddingBottom.toInt()
    }

    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
    }

    /**
     * Wraps the lambda in an OnItemClickListener and replaces any listener set before.
     */
    fun setOnItemClickListener(click: (text: String, position: Int) -> Unit) {
        this.onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(text: String, position: Int) {
                click.invoke(text, position)
            }
        }
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        val bean = items[position]
        holder.textView?.let { tv ->
            tv.text = bean.text
            if (backgroundRes != 0) {
                tv.background = ContextCompat.getDrawable(context!!, backgroundRes)
            }
            // The icon needs both the flag and a drawable. setCompoundDrawables draws with the
            // drawable's existing bounds, so the icon must already have its bounds set.
            if (bean.showIcon && bean.icon != null) {
                tv.setCompoundDrawables(bean.icon, null, null, null)
                tv.compoundDrawablePadding = 10
            } else {
                // Clearing is needed because a recycled row may still show an icon from an earlier
                // item.
                tv.setCompoundDrawables(null, null, null, null)
            }
            // A value of 0 means the default color; any other value is used as a color resource
            // id.
            if (bean.textColor == 0) {
                tv.setTextColor(ContextCompat.getColor(context!!, R.color.c_3D3D3D))
            } else
                tv.setTextColor(ContextCompat.getColor(context!!, bean.textColor))
            tv.setOnClickListener {
                // text must be non-null by the time of the click, or the !! throws.
                onItemClickListener?.onItemClick(bean.text!!, position)
            }
            // The cast requires the row's parent in search_item to be a ConstraintLayout.
            val params = tv.layoutParams as ConstraintLayout.LayoutParams
            if (alignRight) {
                // Both branches set the constraint, so a recycled row never keeps its old
                // alignment.
                params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                params.rightToRight = View.NO_ID
            }
            // A value of 0 leaves the layout's own margin unchanged.
            if (topMargin != 0f) {
                params.topMargin = topMargin.toInt()
            }
            tv.layoutParams = params
            tv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            tv.setMaxLines(maxLines)
        }
    }

    fun setAlignRight(alignRight: Boolean) {
        this.alignRight = alignRight
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val view = LayoutInflater.from(context!!).inflate(R.layout.search_item, parent, false)
        return SearchViewHolder(view)
    }

    fun setBackgroundRes(backgroundRes: Int) {
        this.backgroundRes = backgroundRes
    }

    fun setTopMargin(topMargin: Float) {
        this.topMargin = topMargin
    }

    class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * This is null if the layout lacks tv_content; onBindViewHolder then leaves that row
         * unstyled.
         */
        val textView: TextView? = itemView.findViewById(R.id.tv_content)
    }

    fun setItems(searchList: ArrayList<SearchBean>) {
        // Uses the caller's list object, so later changes to it need another notify.
        items = searchList
        notifyDataSetChanged()
    }

}
