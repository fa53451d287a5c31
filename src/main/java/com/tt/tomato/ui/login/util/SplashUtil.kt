/*
 * Runs a splash transition once the icon is laid out: the icon moves from its own centre to the
 * target view's centre and shrinks to 44%, while a third view fades out. The target is hidden
 * while the icon moves and shown again when it lands, and then the optional endAction runs.
 */
package com.tt.tomato.ui.login.util

import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.view.OneShotPreDrawListener

class SplashUtil {
    companion object {
        // Moves and shrinks the icon onto the target view while fading out the fade view
        @JvmStatic
        fun animate(iconView: View, targetView: View, fadeView: View, endAction: (() -> Unit)?) {
            // Waits for the icon's first pre-draw, when sizes and screen positions are known, and
            // runs only once.
            OneShotPreDrawListener.add(iconView, Runnable {
                val rectView = IntArray(2)
                targetView.getLocationOnScreen(rectView)
                val rectIcon = IntArray(2)
                iconView.getLocationOnScreen(rectIcon)
                // Centres are in screen coordinates. For example, a target at x=100 with width 40
                // gives 120, and an icon at x=300 with width 100 gives 350, so translationX is
                // -230.
                val xa = rectView[0] + targetView.width / 2f
                val ya = rectView[1] + targetView.height / 2f
                val xb = rectIcon[0] + iconView.width / 2f
                val yb = rectIcon[1] + iconView.height / 2f
                iconView.animate()
                    .translationX(xa - xb)
                    .translationY(ya - yb)
                    .scaleX(0.44f)
                    .scaleY(0.44f)
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(500)
                    .withStartAction {
                        // Only the moving icon is visible until it lands on the target.
                        targetView.visibility = View.INVISIBLE
                    }
                    .withEndAction {
                        targetView.visibility = View.VISIBLE
                        endAction?.invoke()
                    }
                    .setStartDelay(200)
                    .start()

                // The fade starts 150 ms after the icon starts and lasts 350 ms, so both
                // animations end 700 ms after start.
                fadeView.animate()
                    .alpha(0f)
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(500 - 150)
                    .setStartDelay(200 + 150)
                    .start()
            })
        }
    }
}
