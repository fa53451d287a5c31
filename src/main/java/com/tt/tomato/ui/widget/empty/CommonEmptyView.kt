/*
 * A reusable empty-state view inflated through view binding. Each show method picks a light or
 * dark icon according to lightStyle, sets the icon and tip text, and makes the inner layout
 * visible. setLightStyle has to be called before a show method, because it does not update what is
 * already on screen. create builds an instance with the given size, MATCH_PARENT on both axes by
 * default, and centered content.
 */
package com.tt.tomato.ui.widget.empty

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import com.tt.tomato.R
import com.tt.tomato.databinding.WidgetCommonEmptyViewBinding

class CommonEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init, so it is ready before any public method runs.
     */
    private lateinit var binding: WidgetCommonEmptyViewBinding

    /**
     * True selects the normal icons and false the dark variants.
     */
    private var lightStyle: Boolean = true

    companion object{
        fun create(context: Context, width:Int = ViewGroup.LayoutParams.MATCH_PARENT, height:Int = ViewGroup.LayoutParams.MATCH_PARENT): CommonEmptyView {
            val view = CommonEmptyView(context)
            view.layoutParams = ViewGroup.LayoutParams(width,height)
            // Centers the inner layout inside this FrameLayout rather than at its default
            // position.
            view.setContentGravity(Gravity.CENTER)
            return view
        }
    }
    init {
        initBinding(context, attrs, defStyleAttr)
    }

    private fun initBinding(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        binding = WidgetCommonEmptyViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    val optBtn: AppCompatTextView
        get() = binding.btnOpt

    /**
     * Does nothing unless the inner layout's params are FrameLayout params.
     */
    fun setContentGravity(gravity: Int) {
        (binding.layout.layoutParams as? LayoutParams)?.let { params ->
            params.gravity = gravity
        }
    }

    fun setLightStyle(lightStyle: Boolean) {
        this.lightStyle = lightStyle
    }

    /**
     * The listener is attached to the root, so a tap anywhere on the view triggers it.
     */
    fun setOnRefreshListener(listener: OnClickListener) {
        binding.root.setOnClickListener(listener)
    }

    fun showNetworkError(tips: String = context.getString(R.string.network_unavailable)) {
        setIconAndText(
            if (lightStyle) R.drawable.icon_empty_network else R.drawable.icon_empty_network_dark,
            tips
        )
        binding.layout.visibility = View.VISIBLE
    }
    
    /**
     * Returns this so calls can be chained; it does not change visibility.
     */
    fun setIconAndText(iconRes:Int,tips:String):CommonEmptyView{
        binding.ivTips.setImageResource(iconRes)
        binding.tvTips.text = tips
        return this
    }

    fun showNoContent(tips: String = context.getString(R.string.no_data_and_retry)) {
        setIconAndText(
            if (lightStyle) R.drawable.icon_empty_content else R.drawable.icon_empty_content_dark,
            tips
        )
        binding.layout.visibility = VISIBLE
    }

    /**
     * 如暂无开播内容
     */
    fun showLiveEmpty(tips: String = context.getString(R.string.no_data_and_retry)) {
        setIconAndText(
            if (lightStyle) R.drawable.icon_empty_live else R.drawable.icon_empty_live_dark,
            tips
        )
        binding.layout.visibility = VISIBLE
    }

    /**
     * Shows whichever icon and text were set last, without changing them.
     */
    fun show() {
        binding.layout.visibility = VISIBLE
    }

}
