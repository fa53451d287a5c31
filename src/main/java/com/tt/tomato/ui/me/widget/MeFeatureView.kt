/*
 * A compound row view that inflates view_me_feature into itself and shows an icon, a name,
 * optional square and rectangular images, an optional tip label and a message-count badge. The
 * constructor first copies styled attributes into private fields, then inflates the layout and
 * looks up the child views, then calls updateViews to push the stored values onto those children.
 * The order matters: the fields must be filled before updateViews reads them, and every lateinit
 * child must be found before any setter runs. After construction, callers change the name, tip and
 * badge through the public setters, and each setTipText call reapplies the tip padding, color and
 * background captured from XML.
 */
package com.tt.tomato.ui.me.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.tt.tomato.R

class MeFeatureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var rootView: View
    private lateinit var topLine: View
    private lateinit var bottomLine: View
    private lateinit var iconView: AppCompatImageView
    private lateinit var squareView: AppCompatImageView
    private lateinit var rectangularView: AppCompatImageView
    private lateinit var nameView: AppCompatTextView
    private lateinit var tipView: AppCompatTextView
    private lateinit var msgCountView: AppCompatTextView

    private var topLineVisible = false
    private var bottomLineVisible = false
    private var iconDrawable: Drawable? = null
    private var featureName: String? = null
    private var tipText: String? = null
    private var squareDrawable: Drawable? = null
    private var rectangularDrawable: Drawable? = null
    private var tipPaddingAll: Int = 0
    private var tipPaddingHorizontal: Int = 0
    private var tipPaddingVertical: Int = 0
    private var tipTextColor: Int = 0
    private var tipBackground: Drawable? = null

    init {

        attrs?.let {
            // Entries are read by their raw position in the MeFeatureView styleable. Each read has
            // a default of false, null or 0, so an attribute missing from XML simply leaves that
            // part of the row untouched.
            val typedArray = context.obtainStyledAttributes(it, R.styleable.MeFeatureView)
            topLineVisible = typedArray.getBoolean(5, false)
            bottomLineVisible =
                typedArray.getBoolean(4, false)
            iconDrawable = typedArray.getDrawable(0)
            featureName = typedArray.getString(1)
            tipText = typedArray.getString(2)
            squareDrawable = typedArray.getDrawable(6)
            rectangularDrawable = typedArray.getDrawable(3)
            // getDimension returns pixels as a float and toInt truncates it, so 7.6px becomes 7.
            tipPaddingAll =
                typedArray.getDimension(10, 0f).toInt()
            tipPaddingHorizontal =
                typedArray.getDimension(9, 0f).toInt()
            tipPaddingVertical =
                typedArray.getDimension(11, 0f).toInt()
            tipTextColor =
                typedArray.getColor(8, resources.getColor(R.color.c_FFFFFF))
            tipBackground = typedArray.getDrawable(7)
            // recycle returns the TypedArray to its pool, so it must come after the last read.
            typedArray.recycle()
        }

        // Because this view is passed as the root, the layout's children are attached to this
        // FrameLayout, and the returned root is the view itself.
        rootView = inflate(context, R.layout.view_me_feature, this)
        topLine = rootView.findViewById(R.id.line_top)
        bottomLine = rootView.findViewById(R.id.line_bottom)
        iconView = rootView.findViewById(R.id.iv_icon)
        squareView = rootView.findViewById(R.id.iv_square)
        rectangularView = rootView.findViewById(R.id.iv_rectangular)
        nameView =rootView.findViewById(R.id.tv_name)
        tipView =rootView.findViewById(R.id.tv_tip)
        msgCountView =rootView.findViewById(R.id.tv_msg_count)


        updateViews()

    }

    /**
     * Both divider lines are always set to VISIBLE or GONE. Every other child is touched only when
     * its value is non-null, so otherwise it keeps the visibility and content defined in the
     * layout.
     */
    private fun updateViews() {
        topLine.visibility = if (topLineVisible) VISIBLE else GONE
        bottomLine.visibility = if (bottomLineVisible) VISIBLE else GONE
        iconDrawable?.let {
            iconView.setImageDrawable(it)
        }
        featureName?.let { nameView.text = it }

        squareDrawable?.let {
            squareView.visibility = View.VISIBLE
            squareView.setImageDrawable(it)
        }
        rectangularDrawable?.let {
            rectangularView.visibility = View.VISIBLE
            rectangularView.setImageDrawable(it)
        }

        // The XML tip goes through setTipText so that it gets the same color, padding and
        // background as a tip set later at runtime.
        tipText?.let {
            setTipText(it)
        }

    }

    /**
     * Passing null is ignored and the previous name stays; pass an empty string to clear it.
     */
    fun setFeatureName(text: String?) {
        text?.let {
            nameView.text = it
        }
    }

    /**
     * A count of zero or less hides the badge. Any positive count is shown as is, so 3 shows "3"
     * and 120 shows "120".
     */
    fun setMsgCount(msgCount: Int) {
        if (msgCount > 0) {
            msgCountView.text = msgCount.toString()
            msgCountView.visibility = View.VISIBLE
        }else{
            msgCountView.visibility = View.GONE
        }
    }

    /**
     * Only visibility changes here; the next setTipText call shows the tip again with its new
     * text.
     */
    fun hideTip() {
        tipView.visibility = View.GONE
    }

    /**
     * Passing null leaves the tip exactly as it is and does not hide it.
     */
    fun setTipText(text: String?) {
        text?.let {
            tipView.visibility = View.VISIBLE
            tipView.text = it
            tipView.setTextColor(tipTextColor)
            // Padding is applied in layers: all four sides first, then vertical overrides top and
            // bottom, then horizontal overrides left and right. For example, all=4, vertical=2 and
            // horizontal=0 give left 4, top 2, right 4, bottom 2. When all three are 0, the
            // layout's padding is kept.
            if (tipPaddingAll > 0) {
                tipView.setPadding(tipPaddingAll, tipPaddingAll, tipPaddingAll, tipPaddingAll)
            }
            if (tipPaddingVertical > 0) {
                tipView.setPadding(tipView.paddingLeft, tipPaddingVertical, tipView.paddingRight, tipPaddingVertical)
            }
            if (tipPaddingHorizontal > 0) {
                tipView.setPadding(tipPaddingHorizontal, tipView.paddingTop, tipPaddingHorizontal, tipView.paddingBottom)
            }
            tipBackground?.let { drawable ->
                tipView.setBackgroundDrawable(drawable)
            }

        }

    }


}
