// Stand-in for YYEVA's ScaleType.
package com.yy.yyeva.util

enum class ScaleType {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP,
}
