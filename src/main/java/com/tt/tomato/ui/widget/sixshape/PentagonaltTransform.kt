/*
 * Cuts a Glide-loaded image into a hexagon on a square bitmap whose side is `size`, regardless of
 * the requested outWidth and outHeight. transform builds the hexagon in the reused `path` member
 * and fills it using the lazily built shared `paint`, whose shader holds the source image.
 */
package com.tt.tomato.ui.widget.sixshape

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

import kotlin.math.cos
import kotlin.math.sin

class PentagonaltTransform(private val size: Float) : BitmapTransformation() {
    lateinit var mCanvas: Canvas
    private val path = Path()
    val paint: Paint by lazy {
        createPaint()
    }

    companion object {
        private fun createPaint(): Paint {
            val paint = Paint()
            paint.isAntiAlias = true
            paint.color = Color.RED
            paint.strokeWidth = 10f
            paint.strokeCap = Paint.Cap.ROUND
            // Rounds the six hexagon corners with a radius of 10 pixels. Because the paint uses
            // the default fill style, the stroke settings have no visible effect.
            paint.pathEffect = CornerPathEffect(10f)
            return paint
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
    }

    override fun transform(
        pool: BitmapPool,
        source: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val bitmap = pool.get(size.toInt(), size.toInt(), Bitmap.Config.ARGB_8888)
            ?: Bitmap.createBitmap(
                size.toInt(),
                size.toInt(),
                Bitmap.Config.ARGB_8888
            )
        mCanvas = Canvas(bitmap)

        // Hexagon inscribed in the square bitmap, pointed at top and bottom
        val r = size / 2
        // Worked example with size 200: r is 100, hcos is 50 and hsin is about 86.6. The vertices
        // are then (100,0), (186.6,50), (186.6,150), (100,200), (13.4,150) and (13.4,50).
        val hcos = (r * cos(Math.PI / 3)).toFloat()
        val hsin = (r * sin(Math.PI / 3)).toFloat()
        path.reset()
        path.moveTo(r, 0.0f)
        path.lineTo(r + hsin, hcos)
        path.lineTo(r + hsin, r + hcos)
        path.lineTo(r, 2 * r)
        path.lineTo(r - hsin, r + hcos)
        path.lineTo(r - hsin, hcos)
        path.close()

        // The shader paints the source at its own pixel coordinates without scaling it. CLAMP
        // repeats the edge pixels wherever the source is smaller than the hexagon.
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias=true
        mCanvas.drawPath(path, paint)
        return bitmap!!
    }
}
