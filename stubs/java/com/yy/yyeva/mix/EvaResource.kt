// Stand-in for YYEVA's EvaResource: a slot and what the app puts in it.
package com.yy.yyeva.mix

import android.graphics.Bitmap
import android.graphics.Typeface

class EvaResource(src: EvaSrc) {
    var id = src.srcId
    var tag = src.srcTag
    var type = src.srcType
    var bitmap: Bitmap? = null
    var text: String? = null
    var textColor = src.color
    var fontSize = src.fontSize
    var textAlign: String? = null
    var typeFace: Typeface? = null
}
