/*
 * Stacks a circular avatar image under a countdown ring that fills the view. init reads the XML
 * attributes, then adds an image container inset by half the stroke width, then adds the ring on
 * top. The countdown methods pass straight through to the ring, and loadAvatar fills the image
 * through the app's image loader.
 */
package com.tt.tomato.ui.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import com.tt.tomato.R
import com.tt.tomato.loader.image.ImageLoader

class CountDownAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Both lazy views are first used in init, so they are created while the view is being
     * constructed.
     */
    private val iv by lazy { AppCompatImageView(context) }
    private val ring by lazy { CountDownRingView(context) }

    private var strokeWidth: Float = 8f
    @ColorInt
    private var ringColor: Int = Color.BLUE

    init {
        context.obtainStyledAttributes(attrs, R.styleable.CountDownAvatarView)
            .apply {
                // Reads styleable index 1 as a dimension, falling back to 4 px, so the 8f set
                // above is always replaced.
                strokeWidth = getDimension(1, 4f)
                ringColor = getColor(0, Color.BLUE)
                // The TypedArray must be recycled once the values are read.
                recycle()
            }
        // 添加图片
        val imageContainer = FrameLayout(context)
        val params = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // A 4 px stroke gives a 2 px margin on every side of the image.
        val margin = (strokeWidth / 2).toInt()
        params.setMargins(margin, margin, margin, margin)
        addView(imageContainer, params)
        imageContainer.addView(
            iv,
            FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        )

        // The ring is added last, so it draws on top of the image.
        addView(
            ring,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
    }

    fun setCountdownProgressListener(listen: CountDownRingView.OnCountdownProgressListener) {
        ring.setCountdownProgressListener(listen)
    }

    fun setTimeMillis(time: Long) {
        ring.setTimeMillis(time)
    }

    fun startCountdown() {
        ring.start()
    }

    fun loadAvatar(avatar: String) {
        // An empty URL skips loading, so the image keeps whatever it showed before and no
        // placeholder is set.
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.Builder(context)
                .placeholder(R.drawable.bg_placeholder_circle)
                .error(R.drawable.ic_avatar_default)
                .circleCrop()
                .build()
                .loadUrl(avatar, iv)
        }
    }
}
