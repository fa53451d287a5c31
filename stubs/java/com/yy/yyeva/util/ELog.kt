// Stand-in for YYEVA's ELog: its log calls go to android.util.Log.
package com.yy.yyeva.util

import android.util.Log

object ELog {
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
