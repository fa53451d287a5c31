/*
 * When its animation ends, puts the stored text into the TextView and fades the view in from alpha
 * 0 to 1 over 300 ms.
 */
package com.tt.tomato.ui.me

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView

class TextFadeInListener(private val textView: TextView, private val text: String) :
    Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        textView.text = text
        val animator = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f)
        animator.duration = 300
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.start()
    }

    /**
     * Cancelling still leads to onAnimationEnd, so the text is set in that case too.
     */
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
