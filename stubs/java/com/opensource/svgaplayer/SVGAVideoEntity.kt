// Stand-in for SVGAPlayer's SVGAVideoEntity: a parsed movie's size, frame rate and frame count.
package com.opensource.svgaplayer

class SVGAVideoEntity internal constructor(
    val width: Double,
    val height: Double,
    val FPS: Int,
    val frames: Int,
)
