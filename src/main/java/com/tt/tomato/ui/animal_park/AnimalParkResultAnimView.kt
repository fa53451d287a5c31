/*
 * A horizontally scrolling strip that shows image resources as fixed 22dp icons, separated by
 * Space views inside one horizontal LinearLayoutCompat. setData appends to the container without
 * clearing it. Each call therefore adds another run of icons and gaps after any earlier ones.
 */
package com.tt.tomato.ui.animal_park

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.tt.tomato.util.DensityUtil

class AnimalParkResultAnimView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val iconSize = DensityUtil.dpToPx(22)
    private val spacing = DensityUtil.dpToPx(16)

    private val largeSpacing = DensityUtil.dpToPx(29)

    // Wraps its width so the scroll view can scroll when the icons are wider than the view.
    private val container: LinearLayoutCompat = LinearLayoutCompat(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        gravity = Gravity.CENTER_VERTICAL
        orientation = LinearLayoutCompat.HORIZONTAL
    }

    init {
        addView(container)
    }

    private fun getIv(): AppCompatImageView {
        return AppCompatImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(iconSize, iconSize)
            adjustViewBounds = true
        }
    }

    private fun createSpace(width: Int): Space {
        return Space(context).apply {
            layoutParams = LinearLayoutCompat.LayoutParams(width, 0)
        }
    }

    fun setData(imgs: ArrayList<Int>) {
        val size = imgs.size
        for (i in 0 until size) {
            val iv = getIv()
            iv.setImageResource(imgs[i])
            // A large leading gap is placed only before the first icon.
            if (i == 0) {
                container.addView(createSpace(largeSpacing))
            }
            container.addView(iv)
            // 首项后面总是普通间距，末项（非首项）后面是大间距
            if (i != 0 && i == imgs.size - 1) {
                container.addView(createSpace(largeSpacing))
            } else {
                container.addView(createSpace(spacing))
            }

        }
    }

}
