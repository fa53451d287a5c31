/*
 * Animates two translucent white waves that scroll in opposite directions across the view. Each
 * onDraw advances both offsets, rebuilds both paths from the size stored by onSizeChanged, fills
 * them, and then calls invalidate to schedule the next frame, so the animation runs for as long as
 * the view keeps being drawn. Each wave is four quadratic curves, two full periods, around the
 * vertical middle, with crests 40px above and troughs 40px below, closed down to the bottom edge.
 * The front wave moves right and the back wave moves left at half its speed.
 */
package com.tt.tomato.ui.me.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class WaveView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    // 波浪效果的配置
    private val frontWavePaint = Paint()
    private val backWavePaint = Paint()
    private val frontWavePath = Path()
    private val backWavePath = Path()
    /**
     * Both offsets wrap modulo viewWidth, so each one cycles through 0 to viewWidth-1.
     */
    private var waveOffset = 0  // 前景波浪偏移量
    private var secondWaveOffset = 0  // 第二个波浪偏移量（反向滚动）
    /**
     * Speeds are pixels per frame, so the on-screen speed follows the frame rate.
     */
    private val waveStep = 2  // 前景波浪移动速度
    private val secondWaveStep = 1  // 第二个波浪移动速度（减慢）
    private var viewWidth = 0
    private var viewHeight = 0

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)  // 使用软件绘制

        // 初始化画笔，设置前景波浪的颜色（淡白色）
        frontWavePaint.apply {
            strokeWidth = 10f
            color = Color.argb(40, 255, 255, 255)  // 前景波浪的颜色，带透明度
            isAntiAlias = true
            style = Paint.Style.FILL
        }

        // 第二个波浪的画笔，颜色更加淡薄
        backWavePaint.apply {
            strokeWidth = 10f
            color = Color.argb(20, 255, 255, 255)  // 后面波浪的颜色（更淡）
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 清空路径
        frontWavePath.reset()
        backWavePath.reset()

        // 前景波浪路径：从左到右
        waveOffset = (waveOffset + waveStep) % viewWidth  // 更新前景波浪偏移量，从左到右

        // 计算前景波浪（从左到右）
        frontWavePath.moveTo(-viewWidth.toFloat() + waveOffset, (viewHeight / 2).toFloat())
        // The front wave spans from -viewWidth+offset to viewWidth+offset, so it always covers 0
        // to viewWidth. With width 400 and offset 100, the curve ends fall at -100, 100, 300 and
        // 500, and the controls alternate between 40px above and 40px below the middle.
        frontWavePath.quadTo((-viewWidth + viewWidth / 4 + waveOffset).toFloat(), (viewHeight / 2 - 40).toFloat(), (-viewWidth + viewWidth / 2 + waveOffset).toFloat(), (viewHeight / 2).toFloat())
        frontWavePath.quadTo((-viewWidth + viewWidth * 3 / 4 + waveOffset).toFloat(), (viewHeight / 2 + 40).toFloat(), waveOffset.toFloat(), (viewHeight / 2).toFloat())
        frontWavePath.quadTo(viewWidth / 4 + waveOffset.toFloat(), (viewHeight / 2 - 40).toFloat(), viewWidth / 2 + waveOffset.toFloat(), (viewHeight / 2).toFloat())
        frontWavePath.quadTo(viewWidth * 3 / 4 + waveOffset.toFloat(), (viewHeight / 2 + 40).toFloat(), viewWidth.toFloat() + waveOffset.toFloat(), (viewHeight/ 2).toFloat())
        // These lines go down to the bottom right and then the bottom left, and close back to the
        // start, so the fill covers everything under the curve.
        frontWavePath.lineTo(viewWidth.toFloat() + waveOffset.toFloat(), viewHeight.toFloat())
        frontWavePath.lineTo(-viewWidth.toFloat() + waveOffset.toFloat(), viewHeight.toFloat())
        frontWavePath.close()

        // 后面波浪路径：从右到左
        secondWaveOffset = (secondWaveOffset + secondWaveStep) % viewWidth  // 更新后面波浪偏移量，从右到左

        // 计算后面波浪（从右到左）
        backWavePath.moveTo(2 * viewWidth.toFloat() - secondWaveOffset, (viewHeight / 2).toFloat())
        // The back wave is the mirror of the front: it starts at 2*viewWidth-offset and runs
        // leftward to -offset. With width 400 and offset 50, it starts at 750, passes 350 halfway,
        // and ends at -50.
        backWavePath.quadTo((2 * viewWidth - secondWaveOffset - viewWidth / 4).toFloat(), (viewHeight / 2 - 40).toFloat(), (2 * viewWidth - secondWaveOffset - viewWidth / 2).toFloat(), (viewHeight / 2).toFloat())
        backWavePath.quadTo((2 * viewWidth - viewWidth * 3 / 4 - secondWaveOffset).toFloat(), (viewHeight / 2 + 40).toFloat(), viewWidth.toFloat() - secondWaveOffset, (viewHeight / 2).toFloat())
        backWavePath.quadTo((viewWidth * 3 / 4 - secondWaveOffset).toFloat(), (viewHeight / 2 - 40).toFloat(), (viewWidth / 2 - secondWaveOffset).toFloat(), (viewHeight / 2).toFloat())
        backWavePath.quadTo(viewWidth / 4 - secondWaveOffset.toFloat(), (viewHeight / 2 + 40).toFloat(), -secondWaveOffset.toFloat(), (viewHeight / 2).toFloat())
        // The bottom corners are fixed at x=0 and x=viewWidth rather than at the path's ends, so
        // the closing edge runs from (viewWidth, bottom) back up to the start point.
        backWavePath.lineTo(0f, viewHeight.toFloat())
        backWavePath.lineTo(viewWidth.toFloat(), viewHeight.toFloat())
        backWavePath.close()

        // 绘制前景波浪路径
        canvas.drawPath(frontWavePath, frontWavePaint)

        // 绘制后面波浪路径
        canvas.drawPath(backWavePath, backWavePaint)

        // 更新动画
        invalidate()  // 每帧重新绘制
    }

    /**
     * The stored size is read by every onDraw, so a resize reshapes the waves on the next frame.
     * The offsets are not reset, and the next modulo brings them into the new range.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
    }
}
