/*
 * Lets this layout take over a touch gesture whose first press lands inside a rectangle supplied
 * by the listener; presses elsewhere, or with no listener set, go on to the children.
 */
package com.tt.tomato.ui.widget.main

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

open class NoClipFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  FrameLayout(context, attrs, defStyleAttr) {

  private var noClipListener: OnNoClipListener? = null

  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    if (ev.action == MotionEvent.ACTION_DOWN) {
      noClipListener?.let {
        val rect = it.getClipRect()
        val x = ev.rawX.toInt()
        val y = ev.rawY.toInt()
        // Raw coordinates are relative to the screen, so the listener's rect must be in screen
        // coordinates too.
        if (rect.contains(x, y)) {
          return true
        }
      }
    }
    return false
  }

  fun setNoClipListener(listener: OnNoClipListener) {
    noClipListener = listener
  }

  interface OnNoClipListener {
    fun getClipRect(): Rect
  }
}
