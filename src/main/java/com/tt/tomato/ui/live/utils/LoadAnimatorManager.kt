/*
 * Plays an entrance animation for groups of views. Views in the top, bottom, left and right groups
 * slide in from one of their own height or width to translation zero while fading in, and fade
 * views only fade in. The setters fill the groups, and setAlpha can preset every registered view.
 * startAnimation builds one AnimatorSet from the groups as they stand, runs every part together
 * with a linear interpolator, and reports start, end and cancel to listener. startAnimation,
 * cancelAnimation and the set's callbacks all share the running and skipNextAnimation flags, so a
 * start call made right after another start is swallowed.
 */
package com.tt.tomato.ui.live.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.FloatRange

class LoadAnimatorManager {
    private var topViews: MutableList<View>? = null
    private var bottomViews: MutableList<View>? = null
    private var leftViews: MutableList<View>? = null
    private var rightViews: MutableList<View>? = null
    private var fadeViews: MutableList<View>? = null

    /**
     * Set true by the set's start callback and cleared on cancel or end; isRunning exposes it.
     */
    private var running = false
    /**
     * Raised after every start so that the following startAnimation call returns without
     * animating; cleared by that call, by cancelAnimation and by the cancel or end callbacks.
     */
    private var skipNextAnimation = false
    private var animatorSet: AnimatorSet? = null

    var listener: AnimatorListener? = null
    /**
     * Milliseconds for each individual animator; it is read when the set is built, so changing it
     * does not affect a set already started.
     */
    var duration = 300L

    val isRunning: Boolean
        get() = running

    interface AnimatorListener {
        fun onStart()
        fun onEnd()
        fun onCancel()
    }

    /**
     * Replaces the group's contents while reusing the list; a call with no views leaves an empty
     * group. The other four setters work the same way.
     */
    fun setTopViews(vararg view: View) {
        if (topViews == null) {
            topViews = mutableListOf()
        } else {
            topViews!!.clear()
        }

        view.forEach {
            topViews!!.add(it)
        }
    }

    fun setBottomViews(vararg view: View) {
        if (bottomViews == null) {
            bottomViews = mutableListOf()
        } else {
            bottomViews!!.clear()
        }

        view.forEach {
            bottomViews!!.add(it)
        }
    }

    fun setLeftViews(vararg view: View) {
        if (leftViews == null) {
            leftViews = mutableListOf()
        } else {
            leftViews!!.clear()
        }

        view.forEach {
            leftViews!!.add(it)
        }
    }

    fun setRightViews(vararg view: View) {
        if (rightViews == null) {
            rightViews = mutableListOf()
        } else {
            rightViews!!.clear()
        }

        view.forEach {
            rightViews!!.add(it)
        }
    }

    fun setFadeViews(vararg view: View) {
        if (fadeViews == null) {
            fadeViews = mutableListOf()
        } else {
            fadeViews!!.clear()
        }

        view.forEach {
            fadeViews!!.add(it)
        }
    }

    fun setAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float) {
        topViews?.forEach { it.alpha = alpha }
        bottomViews?.forEach { it.alpha = alpha }
        leftViews?.forEach { it.alpha = alpha }
        rightViews?.forEach { it.alpha = alpha }
        fadeViews?.forEach { it.alpha = alpha }
    }

    fun start() {
        startAnimation(0)
    }

    fun startAnimation(delay: Long) {
        // One-shot guard: the previous start raised this flag, so this call only clears it and
        // returns, and the call after it animates.
        if (skipNextAnimation) {
            skipNextAnimation = false
            return
        }

        // A set that is still running is cancelled before it is replaced, which fires onCancel on
        // the listener.
        if (animatorSet != null && animatorSet!!.isRunning) {
            animatorSet?.cancel()
            animatorSet = null
        }

        val animators = mutableListOf<Animator>()

        // Offsets come from the view's current size: a top view 120 px tall animates translationY
        // from -120 to 0 together with alpha 0 to 1, while a view not yet laid out has height 0
        // and only fades.
        topViews?.forEach { view ->
            ObjectAnimator.ofFloat(view, "translationY", -view.height.toFloat(), 0f).apply {
                duration = this@LoadAnimatorManager.duration
            }.also { animator ->
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
                    duration = this@LoadAnimatorManager.duration
                }.also {
                    animators.add(animator)
                    animators.add(it)
                }
            }
        }

        bottomViews?.forEach { view ->
            ObjectAnimator.ofFloat(view, "translationY", view.height.toFloat(), 0f).apply {
                duration = this@LoadAnimatorManager.duration
            }.also { animator ->
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
                    duration = this@LoadAnimatorManager.duration
                }.also {
                    animators.add(animator)
                    animators.add(it)
                }
            }
        }

        // The horizontal groups use width instead: left views start at -width and right views at
        // +width.
        leftViews?.forEach { view ->
            ObjectAnimator.ofFloat(view, "translationX", -view.width.toFloat(), 0f).apply {
                duration = this@LoadAnimatorManager.duration
            }.also { animator ->
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
                    duration = this@LoadAnimatorManager.duration
                }.also {
                    animators.add(animator)
                    animators.add(it)
                }
            }
        }

        rightViews?.forEach { view ->
            ObjectAnimator.ofFloat(view, "translationX", view.width.toFloat(), 0f).apply {
                duration = this@LoadAnimatorManager.duration
            }.also { animator ->
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
                    duration = this@LoadAnimatorManager.duration
                }.also {
                    animators.add(animator)
                    animators.add(it)
                }
            }
        }

        fadeViews?.forEach { view ->
            ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
                duration = this@LoadAnimatorManager.duration
            }.also { animator ->
                animators.add(animator)
            }
        }

        animatorSet = AnimatorSet().apply {
            playTogether(animators)
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                // Android calls onAnimationEnd right after onAnimationCancel; clearing both flags
                // here makes that end callback skip listener.onEnd, so a cancel reports only
                // onCancel.
                override fun onAnimationCancel(animation: Animator) {
                    running = false
                    skipNextAnimation = false
                    listener?.onCancel()
                }
                override fun onAnimationEnd(animation: Animator) {
                    if (running || skipNextAnimation) {
                        running = false
                        skipNextAnimation = false
                        listener?.onEnd()
                    }
                }
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    running = true
                    listener?.onStart()
                }
            })
        }

        // Only a positive delay is applied; zero or a negative value leaves the set's default
        // start delay.
        if (delay > 0) {
            animatorSet!!.startDelay = delay
        }

        animatorSet?.start()
        skipNextAnimation = true
    }

    /**
     * Clears the skip guard so that the next startAnimation runs, cancels a running set (which
     * fires onCancel), and drops the set either way.
     */
    fun cancelAnimation(){
        run {
            skipNextAnimation = false
            if (animatorSet != null && animatorSet!!.isRunning) {
                animatorSet?.cancel()
            }
            animatorSet = null
        }
    }

    companion object
}
