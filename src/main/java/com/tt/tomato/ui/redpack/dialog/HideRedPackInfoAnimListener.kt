/*
 * Animator listener that hides the OK button when an animation starts, then hides the opened top
 * section and asks the dialog to grow its record list when it ends.
 */
package com.tt.tomato.ui.redpack.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class HideRedPackInfoAnimListener(private val dialog: RedPackDialog) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        dialog.clOpenTop.visibility = View.GONE
        dialog.hideRedPackInfo()
    }

    override fun onAnimationStart(animation: Animator) {
        dialog.ivOK.visibility = View.GONE
    }
}
