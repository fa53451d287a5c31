/*
 * A text view that draws each line twice with a stroke paint, once shifted by 1dp and once in
 * place, then paints the fill on top. The fill uses a linear gradient or a flat colour. Styled
 * attributes read in init set the typeface, stroke, alignment, gradient colours and stops.
 * onSizeChanged turns these into a shader rotated around the view centre, and onDraw installs it
 * on the fill paint. The stroke paint is built lazily on first use from the current text size and
 * typeface, and only setTypeFace updates it afterwards.
 */
package com.tt.tomato.ui.animal_park

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.tt.tomato.R
import com.tt.tomato.ui.animal_park.widgets.AkrobatBlackTextView
import com.tt.tomato.util.DensityUtil

open class AnimalParkTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Built in onSizeChanged and null before the first size change, so an earlier draw with
     * useGradient set uses no shader.
     */
    private var gradient: LinearGradient? = null

    /**
     * Used only when useGradient is false; no attribute or setter in this class changes it.
     */
    private var fillColor: Int = Color.parseColor("#FFF2CB")
    private var strokeColor: Int = Color.parseColor("#9D2525")
    private var strokeWidth = DensityUtil.dpToPx(2)
    /**
     * Degrees by which the gradient is rotated around the view centre; init replaces this 90 with
     * the styled attribute, which defaults to 0.
     */
    private var gradientAngle = 90f

    private val strokePaint by lazy {
        createStrokePaint(this)
    }

    /**
     * Set to left alignment for attribute value 0 and centre for 1, with 1 as the default; any
     * other value leaves it null.
     */
    private var alignment: Layout.Alignment? = null

    private var colorStart = Color.parseColor("#FFF2CB")

    private var colorMiddle = Color.parseColor("#FFDE7B")

    private var colorEnd = Color.parseColor("#FFDE7B")

    private var useGradient = true

    private var gradientColors: IntArray = intArrayOf()
    private var gradientPositions: FloatArray = floatArrayOf()

    init {
        context.obtainStyledAttributes(attrs, R.styleable.AnimalParkTextView).apply {
            // The numbers are indexes into R.styleable.AnimalParkTextView. Index 9 holds a font
            // asset path, and when it is empty AkrobatBlackTextView.blackTypeface is used instead.
            val typefaceString = getString(9)
            if (!TextUtils.isEmpty(typefaceString)) {
                val typeface =
                    Typeface.createFromAsset(context.assets, typefaceString)
                typeface?.run {
                    setTypeface(this)
                }
            } else {
                setTypeface(AkrobatBlackTextView.blackTypeface)
            }
            strokeColor = getColor(
                6, Color.parseColor("#9D2525")
            )
            strokeWidth = getDimensionPixelSize(
                8, DensityUtil.dpToPx(2)
            )
            when (getInt(7, 1)) {
                0 -> {
                    alignment = Layout.Alignment.ALIGN_NORMAL
                }

                1 -> {
                    alignment = Layout.Alignment.ALIGN_CENTER
                }
            }
            colorStart = getColor(
                5, Color.parseColor("#FFF2CB")
            )

            colorMiddle = getColor(
                1, Color.parseColor("#FFDE7B")
            )

            colorEnd = getColor(
                2, Color.parseColor("#FFDE7B")
            )

            useGradient = getBoolean(
                0, true
            )

            gradientAngle = getFloat(3, 0f)

            // Two stops use the start and end colours at 0.5 and 1, so the top half stays solid
            // start colour. Any other count, including 3, uses all three colours at 0.33, 0.66 and
            // 1.
            val stops = getInteger(4, 3)
            when (stops) {
                2 -> {
                    gradientColors = intArrayOf(colorStart, colorEnd)
                    gradientPositions = floatArrayOf(0.5f, 1f)
                }

                3 -> {
                    gradientColors = intArrayOf(colorStart, colorMiddle, colorEnd)
                    gradientPositions = floatArrayOf(0.33f, 0.66f, 1f)
                }

                else -> {
                    gradientColors = intArrayOf(colorStart, colorMiddle, colorEnd)
                    gradientPositions = floatArrayOf(0.33f, 0.66f, 1f)
                }
            }
            // Releases the TypedArray, so no attribute can be read from it after this call.
            recycle()
        }
        setPadding(DensityUtil.dpToPx(2), 0, DensityUtil.dpToPx(2), 0)

    }

    /**
     * Runs on first access through the lazy delegate, after init has applied the stroke
     * attributes, so it picks up the styled width and colour.
     */
    private fun createStrokePaint(view: AnimalParkTextView): TextPaint = TextPaint().apply {
        this.style = Paint.Style.STROKE
        this.strokeWidth = this@AnimalParkTextView.strokeWidth.toFloat()
        this.color = this@AnimalParkTextView.strokeColor
        this.textSize = view.paint.textSize
        this.typeface = view.typeface
    }

    override fun onDraw(canvas: Canvas) {
        // The first stroke pass is shifted 1dp right and down, and the second is at the origin.
        // Both StaticLayouts use the full view width from the canvas origin, while super.onDraw
        // positions the fill with padding and gravity.
        val dis = DensityUtil.dpToPx(1).toFloat()
        canvas.translate(dis, dis)
        StaticLayout(
            text,
            strokePaint,
            width, alignment,
            lineSpacingMultiplier, 0f, false
        ).draw(canvas)
        canvas.translate(-dis, -dis)
        StaticLayout(
            text,
            strokePaint,
            width,
            alignment,
            lineSpacingMultiplier,
            0f,
            false
        ).draw(canvas)
        // This is the view's own paint and it is changed on every draw, so style and shader are
        // set here before super.onDraw paints the fill.
        val textPaint = paint
        textPaint.style = Paint.Style.FILL
        if (useGradient) {
            textPaint.shader = gradient
        } else {
            textPaint.color = fillColor
            textPaint.shader = null
        }
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient runs top to bottom over the view height. For example, h = 90 with three
        // stops places them at 29.7, 59.4 and 90 px before rotation.
        val gradient = LinearGradient(
            0f,
            0f,
            0f,
            h.toFloat(),
            gradientColors,
            gradientPositions,
            Shader.TileMode.CLAMP,
        )
        val matrix = Matrix()
        // Rotates around the centre: 90 degrees on a 200x100 view pivots at (100, 50) and turns
        // the vertical gradient horizontal.
        matrix.postRotate(gradientAngle, w / 2f, h / 2f)
        gradient.setLocalMatrix(matrix)
        this.gradient = gradient
    }

    /**
     * Updates both the view and the stroke paint; the inherited setTypeface leaves the stroke
     * paint as it was.
     */
    fun setTypeFace(typeface: Typeface?) {
        setTypeface(typeface)
        strokePaint.typeface = typeface
    }

    /**
     * The arrays are only stored here, and the shader is rebuilt in onSizeChanged, so this
     * invalidate redraws with the existing shader. LinearGradient throws when colors and positions
     * differ in length.
     */
    fun setGradient(colors: IntArray, positions: FloatArray) {
        gradientColors = colors
        gradientPositions = positions
        invalidate()
    }
}
