/*
 * Shows views as overlay windows through the system WindowManager. It keeps each view's
 * LayoutParams in a map so the view can later be moved or removed. addView stores the params and,
 * when draggable, attaches a touch listener that edits those same stored params as the finger
 * moves. removeView and release drop map entries and detach windows, and release also nulls the
 * manager so later calls do nothing. Companion helpers build default overlay params and check or
 * request the draw-over-other-apps permission, which overlay window types need.
 */
package com.tt.tomato.util.floating

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import androidx.appcompat.app.AppCompatActivity
import com.tt.tomato.ktex.registerActivityResultLauncher
import java.util.HashMap
import kotlin.math.abs

class  FloatingWindowHelper(context: Context) {

    /**
     * Becomes null after release(), after which each public instance method returns early.
     */
    private var windowManager: WindowManager?
    private val viewParams = HashMap<View, WindowManager.LayoutParams>()

    init {
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    }

    fun release() {
        if ( windowManager == null ) return

        // Detaches every view still in the map before the map is cleared.
        for (key in viewParams.keys) {
            windowManager?.removeView(key)
        }
        viewParams.clear()
        windowManager = null
    }

    fun removeView(view: View) {
        if (windowManager == null) return

        viewParams.remove(view)
        windowManager?.removeView(view)
    }

    /**
     * Returns early if the helper was released or the view was already added, so a view is never
     * added twice. The default params are built fresh on each call. Non-null x, y and gravity
     * override the given params before they are stored by reference.
     */
    fun addView(view: View, layoutParams: LayoutParams = createDefaultLayoutParams(), x: Int? = null, y: Int? = null, gravity: Int? = null, draggable: Boolean = false) {
        if (windowManager == null || viewParams.containsKey(view)) return
        x?.let { layoutParams.x = it }
        y?.let { layoutParams.y = it }
        gravity?.let { layoutParams.gravity = it }
        viewParams[view] = layoutParams
        windowManager?.addView(view, layoutParams)

        // This replaces any touch listener already set on the view.
        if(draggable){
            view.setOnTouchListener(FloatingOnTouchListener())
        }

    }

    private inner class FloatingOnTouchListener : View.OnTouchListener {
        private var lastX = 0
        private var lastY = 0
        /**
         * -1 means the slop has not been read yet; it is read from ViewConfiguration on first use
         * and then cached.
         */
        private var touchSlop = -1
        private var isDragging = false // 标记是否正在拖拽

        private fun getTouchSlop(v: View): Int {
            if (touchSlop == -1) {
                touchSlop = ViewConfiguration.get(v.context).scaledTouchSlop
            }
            return touchSlop
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Touches on views no longer tracked by this helper are left to the view's own
            // handling.
            if(!viewParams.containsKey(v)) return false

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.rawX.toInt()
                    lastY = event.rawY.toInt()
                    isDragging = false // 重置拖拽状态
                }
                // Consuming UP after a drag keeps the release from counting as a click; a tap
                // without movement returns false, so normal handling goes on.
                MotionEvent.ACTION_UP -> {
                    if (isDragging) {
                        return true // 拖拽时消费 ACTION_UP
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val rawX = event.rawX.toInt()
                    val rawY = event.rawY.toInt()
                    val dx = rawX - lastX
                    val dy = rawY - lastY
                    // Moves only once either axis passes the slop since the last anchor. For
                    // example, with a slop of 8, a 5 px jitter is ignored, while a 12 px move
                    // shifts the window 12 px and makes the current point the new anchor.
                    if (abs(dx) > getTouchSlop(v) || abs(dy) > getTouchSlop(v)) {
                        isDragging = true // 标记为拖拽状态
                        lastX = rawX
                        lastY = rawY
                        val p = viewParams[v] ?: return true
                        p.x = p.x + dx
                        val x = p.x
                        p.y = p.y + dy
                        val y = p.y

                        // Clamps at zero so the window stops at the top and start edges; the right
                        // and bottom edges are not clamped.
                        if(x < 0) p.x = 0
                        if(y < 0) p.y = 0
                        windowManager?.updateViewLayout(v, p)
                    }
                }
            }

            // DOWN and MOVE both return false, so the view still receives them for its own
            // handling.
            return false

        }
    }

    companion object{

        fun createDefaultLayoutParams(): LayoutParams {
            val p = LayoutParams()
            // From Android O, overlays must use TYPE_APPLICATION_OVERLAY; older versions use the
            // system alert type.
            p.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                LayoutParams.TYPE_SYSTEM_ALERT
            }

            p.format = PixelFormat.RGBA_8888
            p.gravity = Gravity.TOP or Gravity.START
            // Not focusable, so key input stays with the app behind; not touch modal, so touches
            // outside the window pass to the windows behind it.
            p.flags = LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_NOT_TOUCH_MODAL
            p.width = LayoutParams.WRAP_CONTENT
            p.height = LayoutParams.WRAP_CONTENT

            return p
        }

        @JvmStatic
        fun checkOverlayPermission(context: Context, launch: Boolean = false): Boolean {
            // Returns false right away when not granted, even if it opens the settings page, so
            // the caller must check again later.
            if (Settings.canDrawOverlays(context)) {
                return true
            } else {
                if (launch) {
                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:${context.packageName}")
                    )
                    if (context is Service) {
                        // A Service has no task of its own, so starting an activity from it needs
                        // NEW_TASK.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }

                    context.startActivity(intent)
                }
                return false
            }
        }

        @JvmStatic
        fun requestOverlayPermission(context: AppCompatActivity, callback: ((result: Boolean) -> Unit)?) {
            // When already granted, the callback gets true synchronously and no settings screen
            // opens.
            if (Settings.canDrawOverlays(context)) {
                callback?.invoke(true)
                return
            }
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:${context.packageName}")
            )
            val activityResultLauncher =
                context.registerActivityResultLauncher {
                    if(callback != null){
                        callback(Settings.canDrawOverlays(context))
                    }
                }
            activityResultLauncher.launch(intent)
        }
    }
}
