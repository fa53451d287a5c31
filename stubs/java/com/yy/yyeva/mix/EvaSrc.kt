// Stand-in for YYEVA's EvaSrc: one image or text slot ("img" or "txt") an effect video declares.
package com.yy.yyeva.mix

class EvaSrc(val srcId: String, val srcTag: String, val srcType: String, val color: Int, val fontSize: Int) {
    enum class FitType {
        FIT_XY,
        CENTER_FULL,
    }
}
