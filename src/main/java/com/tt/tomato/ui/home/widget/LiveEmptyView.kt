/*
 * Empty-state panel that inflates a layout with an icon, tip text, action button and
 * recommendation text into this frame. It fills those parts from XML attributes and forwards taps
 * to a single listener. Each constructor finds the child views and routes clicks on the frame,
 * icon and button to onClick. It then reads attributes into the cached fields and copies each
 * non-null one onto its view. Later, callers change texts, visibility and tip colour through the
 * setters; taps made before a listener is set are dropped.
 */
package com.tt.tomato.ui.home.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.tt.tomato.R
import com.tt.tomato.util.ScreenUtil

class LiveEmptyView : FrameLayout, View.OnClickListener {

    /**
     * Callbacks raised by onClick; which one fires depends on the id of the tapped view.
     */
    interface OnEmptyClickListener {
        fun onRootClick()
        fun onIconClick()
        fun onButtonClick()
    }

    private var listener: OnEmptyClickListener? = null

    private val root: View
    private val iconView: AppCompatImageView
    private val tipView: AppCompatTextView
    private val buttonView: AppCompatTextView
    private val recommendView: AppCompatTextView

    /**
     * Filled by readAttributes and read once by the constructors to set up the child views; later
     * setter calls change the views directly and leave these fields unchanged.
     */
    private var iconDrawable: Drawable? = null
    private var tipText: String? = null
    private var buttonText: String? = null
    private var recommendText: String? = null
    /**
     * Property initializers run before any secondary constructor body, so these hold null and
     * false when readAttributes runs.
     */
    private var showButton: Boolean = false

    /**
     * With no AttributeSet, readAttributes changes nothing, so the layout's own icon and texts
     * stay and the button starts GONE.
     */
    constructor(context: Context) : super(context) {
        // With this frame as the parent, the inflated layout is attached to it and the call
        // returns the frame itself, so root is this view and the lookups search its new children.
        root = View.inflate(getContext(), R.layout.view_live_empty, this)
        iconView = root.findViewById(R.id.empty_iv)
        tipView = root.findViewById(R.id.empty_tip)
        buttonView = root.findViewById(R.id.empty_btn)
        recommendView = root.findViewById(R.id.empty_recommend)
        // This listener is on the frame itself, so a tap on empty space reaches onClick with this
        // view's own id.
        root.setOnClickListener(this)
        iconView.setOnClickListener(this)
        buttonView.setOnClickListener(this)
        readAttributes(null)
        iconDrawable?.let {
            iconView.setImageDrawable(it)
        }
        tipText?.let {
            tipView.text = it
        }
        buttonText?.let {
            buttonView.text = it
        }
        recommendText?.let {
            recommendView.text = it
        }
        buttonView.visibility = if (showButton) View.VISIBLE else View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        root = View.inflate(getContext(), R.layout.view_live_empty, this)
        iconView = root.findViewById(R.id.empty_iv)
        tipView = root.findViewById(R.id.empty_tip)
        buttonView = root.findViewById(R.id.empty_btn)
        recommendView = root.findViewById(R.id.empty_recommend)
        root.setOnClickListener(this)
        iconView.setOnClickListener(this)
        buttonView.setOnClickListener(this)
        readAttributes(attrs)
        iconDrawable?.let {
            iconView.setImageDrawable(it)
        }
        tipText?.let {
            tipView.text = it
        }
        buttonText?.let {
            buttonView.text = it
        }
        recommendText?.let {
            recommendView.text = it
        }
        buttonView.visibility = if (showButton) View.VISIBLE else View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        root = View.inflate(getContext(), R.layout.view_live_empty, this)
        iconView = root.findViewById(R.id.empty_iv)
        tipView = root.findViewById(R.id.empty_tip)
        buttonView = root.findViewById(R.id.empty_btn)
        recommendView = root.findViewById(R.id.empty_recommend)
        root.setOnClickListener(this)
        iconView.setOnClickListener(this)
        buttonView.setOnClickListener(this)
        readAttributes(attrs)
        iconDrawable?.let {
            iconView.setImageDrawable(it)
        }
        tipText?.let {
            tipView.text = it
        }
        buttonText?.let {
            buttonView.text = it
        }
        recommendText?.let {
            recommendView.text = it
        }
        buttonView.visibility = if (showButton) View.VISIBLE else View.GONE
    }

    /**
     * Reads by positional index, so 0 to 4 must follow the attribute order of
     * R.styleable.LiveEmptyView; an absent attribute yields null, or false for the button flag,
     * and the array is recycled once read.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        attrs?.also {
            val typeArray = context.obtainStyledAttributes(it, R.styleable.LiveEmptyView)
            iconDrawable = typeArray.getDrawable(1)
            tipText = typeArray.getString(3)
            buttonText = typeArray.getString(0)
            recommendText = typeArray.getString(2)
            showButton = typeArray.getBoolean(4, false)
            typeArray.recycle()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // id is this view's own id, so a tap on the frame matches here and calls onRootClick;
            // branches are tried from the top down.
            R.id.empty_root, id -> {
                listener?.run {
                    onRootClick()
                }
            }

            R.id.empty_iv -> {
                listener?.run {
                    onIconClick()
                }
            }

            R.id.empty_btn -> {
                listener?.run {
                    onButtonClick()
                }
            }
        }
    }

    /**
     * Overrides the visibility chosen from the attribute at construction; expects View.VISIBLE,
     * INVISIBLE or GONE.
     */
    fun setButtonVisibility(visibility: Int) {
        buttonView.visibility = visibility
    }

    fun setOnEmptyClickListener(listener: OnEmptyClickListener) {
        this.listener = listener
    }

    /**
     * Height is changed only if layout params already exist; hiding the recommend text switches
     * the height to the screen height, any other visibility restores wrap-content.
     */
    fun setRecommendVisibility(visibility: Int) {
        recommendView.visibility = visibility
        layoutParams?.also {
            it.height =
                if (visibility == View.GONE) ScreenUtil.getScreenHeight(getContext()) else ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    fun setTipTextColor(color: Int) {
        tipView.setTextColor(color)
    }

    /**
     * A null argument keeps that view's current content, so this can update any subset of the
     * parts but cannot blank one by passing null.
     */
    fun updateContent(icon: Drawable?, tip: String?, button: String?, recommend: String?) {
        icon?.run {
            iconView.setImageDrawable(this)
        }
        tip?.run {
            tipView.text = this
        }
        button?.run {
            buttonView.text = this
        }
        recommend?.run {
            recommendView.text = this
        }
    }

    /**
     * Same as updateContent without the icon, which keeps whatever it currently shows.
     */
    fun updateTexts(tip: String?, button: String?, recommend: String?) {
        tip?.run {
            tipView.text = this
        }
        button?.run {
            buttonView.text = this
        }
        recommend?.run {
            recommendView.text = this
        }
    }
}
