/*
 * Moves the splash icon so that its centre lands on the start view's centre, shrinking it to 44%
 * over 200 ms with deceleration. At the end, ExitAnimationEndRunnable removes the splash.
 */
package com.tt.tomato.ui.login.activity

import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.core.splashscreen.SplashScreenViewProvider

class PreDrawAnimationRunnable(
    private val view: View,
    private val startView: View,
    private val iconView: View,
    private val provider: SplashScreenViewProvider,
    private val function: () -> Unit
) : Runnable {

    override fun run() {
        val locScreen: IntArray = IntArray(2)
        startView.getLocationOnScreen(locScreen)
        val locIcon: IntArray = IntArray(2)
        iconView.getLocationOnScreen(locIcon)
        // Both centres are in screen coordinates, so their difference is the translation needed. A
        // start centre at y 800 and an icon centre at y 1000 give translationY -200.
        val startCenterX = locScreen[0] + startView.width / 2F
        val startCenterY = locScreen[1] + startView.height / 2F
        val iconCenterX = locIcon[0] + iconView.width / 2F
        val iconCenterY = locIcon[1] + iconView.height / 2F
        iconView.animate()
            .translationX(startCenterX - iconCenterX)
            .translationY(startCenterY - iconCenterY)
            .scaleX(0.44f)
            .scaleY(0.44f)
            .withEndAction(ExitAnimationEndRunnable(provider, function))
            .setInterpolator(DecelerateInterpolator())
            .setDuration(200)
            .start()
    }

}
