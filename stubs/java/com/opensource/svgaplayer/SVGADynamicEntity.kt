// Stand-in for SVGAPlayer's SVGADynamicEntity: keeps the texts, images and drawers set per layer key.
package com.opensource.svgaplayer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.text.TextPaint

class SVGADynamicEntity {
    val dynamicText = HashMap<String, String>()
    val dynamicTextPaint = HashMap<String, TextPaint>()
    val dynamicImage = HashMap<String, Bitmap>()
    val dynamicDrawer = HashMap<String, (canvas: Canvas, frameIndex: Int) -> Boolean>()

    fun setDynamicImage(bytes: ByteArray, forKey: String) {
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { dynamicImage[forKey] = it }
    }

    fun setDynamicText(text: String, textPaint: TextPaint, forKey: String) {
        dynamicText[forKey] = text
        dynamicTextPaint[forKey] = textPaint
    }

    fun setDynamicDrawer(drawer: (canvas: Canvas, frameIndex: Int) -> Boolean, forKey: String) {
        dynamicDrawer[forKey] = drawer
    }
}
