/*
 * Runs a render loop on its own thread: each pass calls drawFrame, then sleeps the rest of a 16.67
 * ms budget (6 ms after a 10 ms frame). It stops after setRunning(false) or an interrupt during
 * sleep.
 */
package com.tt.tomato.ui.widget.multigift

import java.lang.ref.WeakReference

class DrawThread(surfaceDrawer: ISurfaceDrawer) : Thread() {
    private val drawerRef: WeakReference<ISurfaceDrawer>
    @Volatile
    private var isRunning = true
    // Target frame interval in milliseconds (about 60 fps)
    private val sleepTime = 16.666666f

    init {
        this.drawerRef = WeakReference(surfaceDrawer)
    }

    override fun run() {
        try {
            while (this.isRunning) {
                val startTime = System.currentTimeMillis()
                // The drawer is held weakly, so once it is collected the passes skip drawing but
                // keep looping.
                val surfaceDrawer = this.drawerRef.get()
                surfaceDrawer?.drawFrame()
                val drawTime = System.currentTimeMillis() - startTime
                if (drawTime < this.sleepTime) {
                    sleep((this.sleepTime - drawTime).toLong())
                }
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

    }

    fun setRunning(value: Boolean) {
        this.isRunning = value
    }
}
