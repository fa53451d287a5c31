/*
 * When a transition ends, asks ActivityManager to finish MainActivity and SplashActivity by class
 * name. The other callbacks do nothing.
 */
package com.tt.tomato.ui.login.activity

import android.transition.Transition

import com.tt.tomato.data.model.manager.ActivityManager
import com.tt.tomato.ui.MainActivity

class PreCreateTransitionListener : Transition.TransitionListener {

    override fun onTransitionEnd(transition: Transition) {
        // Removing the listener first keeps a reused transition from finishing activities again.
        transition.removeListener(this)
        ActivityManager.getInstance().finishActivityByClassName(MainActivity::class.java.name)
        ActivityManager.getInstance().finishActivityByClassName(SplashActivity::class.java.name)
    }

    override fun onTransitionResume(transition: Transition) {}
    override fun onTransitionPause(transition: Transition) {}
    override fun onTransitionCancel(transition: Transition) {}
    override fun onTransitionStart(transition: Transition) {}

}
