// Stand-in for YYEVA's IEvaAnimListener.
package com.yy.yyeva.inter

import com.yy.yyeva.EvaAnimConfig

interface IEvaAnimListener {
    fun onVideoStart(isRestart: Boolean)
    fun onVideoRestart()
    fun onVideoRender(frameIndex: Int, config: EvaAnimConfig?)
    fun onVideoComplete(lastFrame: Boolean)
    fun onVideoDestroy()
    fun onFailed(errorType: Int, errorMsg: String?)
}
