/*
 * Inflates a toolbar layout into itself and, from optional XML attributes, sets a title and shows
 * a bottom line. By default the back icon finishes the hosting activity. Every constructor funnels
 * into initView, so binding is set before any public method can run, and the accessors simply
 * expose its views. A view keeps a single click listener, so setBack replaces the default back
 * action rather than adding to it. setWhiteStyle only recolours the title and swaps the back icon.
 */
package com.tt.tomato.ui.widget.toolbar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.tt.tomato.R
import com.tt.tomato.databinding.WidgetCommonToolbarViewBinding

/**
 * 自定义封装Toolbar
 *
 */
class CommonToolBarView : ConstraintLayout {
    private var binding: WidgetCommonToolbarViewBinding? = null

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    val tvTitle get() = binding?.tvTitle

    val ivBack get() = binding?.ivBack

    val rightBtn get() = binding?.ivRight

    fun setBack(backFun: () -> Unit) {
        binding?.ivBack?.setOnClickListener { backFun.invoke() }
    }

    fun setTitle(title: String) {
        binding?.tvTitle?.text = title
    }

    fun setWhiteStyle() {
        binding?.tvTitle?.setTextColor(Color.WHITE)
        binding?.ivBack?.setImageResource(R.drawable.ic_back_white)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        binding =
            WidgetCommonToolbarViewBinding.inflate(LayoutInflater.from(context), this, true)
        attrs?.let {
            // The typed array is recycled once both values are copied out, so it must not be read
            // after recycle.
            val attributes = context.obtainStyledAttributes(it, R.styleable.CommonToolBarView)
            // index 1: title text, index 0: show bottom line
            val titleText = attributes.getString(1)
            val showLine = attributes.getBoolean(0, false)
            attributes.recycle()
            titleText?.let { title ->
                if (title.isNotEmpty()) {
                    binding?.tvTitle?.text = title
                }
            }
            // The attribute can only reveal the line, never hide it, so a false value keeps the
            // layout's own visibility.
            if (showLine) {
                binding?.vBottomLine?.isVisible = true
            }
        }
        binding?.ivBack?.setOnClickListener {
            // The cast yields null when the context is not an Activity, for example a wrapped
            // context, and then a tap does nothing.
            onBackClick(context)
        }
    }

    companion object {

        private fun onBackClick(context: Context) {
            (context as? Activity)?.finish()
        }
    }
}
