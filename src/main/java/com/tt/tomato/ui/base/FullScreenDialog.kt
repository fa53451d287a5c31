/*
 * Makes the dialog window cover the whole screen, including the status bar area and display
 * cutouts.
 */
package com.tt.tomato.ui.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * 全屏弹窗
 * 铺满
 */
open class FullScreenDialog : BaseDialog() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both dialog and window must exist by this call, or !! throws NullPointerException.
        val win = dialog!!.window!!
        win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val param = win.attributes
        param.width = ViewGroup.LayoutParams.MATCH_PARENT
        param.height = ViewGroup.LayoutParams.MATCH_PARENT
        param.gravity = Gravity.CENTER
        // Cutout mode exists only from API 28 (P); on older devices the window keeps the default
        // cutout handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            param.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // The edited attributes take effect only when assigned back to the window.
        win.attributes = param
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val decorView = win.decorView
        // LAYOUT_FULLSCREEN lets content draw behind the status bar. LAYOUT_STABLE keeps insets
        // constant when system bars change.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

}
