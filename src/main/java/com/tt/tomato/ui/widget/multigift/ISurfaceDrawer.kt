package com.tt.tomato.ui.widget.multigift

/**
 * DrawThread calls drawFrame once on every pass of its loop.
 */
interface ISurfaceDrawer {
    fun drawFrame()
}
