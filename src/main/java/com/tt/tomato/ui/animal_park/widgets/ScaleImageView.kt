/*
 * Shows its drawable scaled to the view's width, keeping the drawable's aspect ratio. It renders
 * the drawable once into an offscreen bitmap and draws that bitmap at the top-left corner. The
 * bitmap is rebuilt whenever the view size changes or a new drawable is set. onDraw uses the
 * normal image drawing only when no bitmap exists. Because the height follows the width, the image
 * may run past the bottom of the view or stop short of it.
 */
package com.tt.tomato.ui.animal_park.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class ScaleImageView : AppCompatImageView {
    // 用于存储最终缩放后的位图
    private var scaledBitmap: Bitmap? = null
    private val paint = Paint()

    constructor(context: Context) : super(context) {
        // At construction the view has no width yet, so the bitmap is sized from the drawable's
        // intrinsic width. onSizeChanged rebuilds it once layout gives a real width.
        getDrawable()?.also {
            createScaledBitmap(it)
        }
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        getDrawable()?.also {
            createScaledBitmap(it)
        }
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        getDrawable()?.also {
            createScaledBitmap(it)
        }
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // 如果需要，这里可以读取自定义属性
    }

    /**
     * 根据当前的 Drawable 和 View 的尺寸，创建一个缩放后的 Bitmap。
     */
    private fun createScaledBitmap(drawable: Drawable) {
        // 获取 View 的宽度，如果 View 还未测量，则使用 Drawable 的内建宽度
        val viewWidth: Int = if (getWidth() > 0) getWidth() else drawable.intrinsicWidth
        // Covers an unlaid-out view whose drawable reports no intrinsic width, for example -1.
        // With no bitmap, onDraw falls back to super.onDraw.
        if (viewWidth <= 0) {
            this.scaledBitmap = null
            return
        }
        // 根据 Drawable 的原始宽高比计算出 View 宽度对应的总高度
        val totalHeight =
            ((drawable.intrinsicHeight * viewWidth).toFloat() / drawable.intrinsicWidth).toInt()

        // 创建一个与计算尺寸相同的 Bitmap 作为画布
        val bitmap = Bitmap.createBitmap(viewWidth, totalHeight, Bitmap.Config.ARGB_8888)
        // With a 1000x2000 drawable and a 500-pixel-wide view, totalHeight is 2000*500/1000 =
        // 1000, so the bitmap is 500x1000.
        val canvas = Canvas(bitmap)

        // 将原始 Drawable 绘制到我们的 Bitmap 画布上
        drawable.setBounds(0, 0, viewWidth, totalHeight)
        drawable.draw(canvas)

        // 将这个缩放好的 Bitmap 保存起来，供 onDraw 使用
        this.scaledBitmap = bitmap
    }

    /**
     * 在 onDraw 方法中，若已有预处理好的 scaledBitmap 则只绘制它，
     * 否则调用 super.onDraw()。
     */
    override fun onDraw(canvas: Canvas) {
        scaledBitmap?.let {
            // 将位图绘制到画布的左上角
            canvas.drawBitmap(it, 0f, 0f, paint)
        } ?: run {
            // 如果 scaledBitmap 不存在，尝试用默认方式绘制
            super.onDraw(canvas)
        }
    }

    /**
     * 当 View 的尺寸改变时，我们需要重新创建位图。
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        getDrawable()?.also {
            createScaledBitmap(it)
            invalidate() // 刷新画面
        }
    }

    /**
     * 当 Drawable 改变时，也需要重新创建位图。
     */
    override fun setImageDrawable(drawable: Drawable?) {
        // 先调用父类的实现
        super.setImageDrawable(drawable)
        // Dropping the bitmap for a null drawable stops onDraw from showing the previous image and
        // lets super.onDraw handle the empty state.
        if (drawable == null) scaledBitmap = null
        drawable?.also {
            // 重新创建缩放后的位图
            createScaledBitmap(it)
            // 刷新 View 以显示新图片
            invalidate()
        }
    }
}
