package com.tt.tomato.ui.widget.sixshape

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.doOnLayout
import com.bumptech.glide.Glide

/**
 * An image cut to a hexagon (see PentagonaltTransform) as wide as this view.
 */
class PentagonalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * Loads url once the view has its size, which the hexagon is cut to.
     */
    fun setImageUrl(url: String?) {
        doOnLayout {
            Glide.with(this).load(url).transform(PentagonaltTransform(width.toFloat())).into(this)
        }
    }
}
