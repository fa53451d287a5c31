/*
 * Handles the splash screen's exit. It first releases the coroutine waiting in SplashExitWaiter.
 * It then animates the icon on the next pre-draw of the given view, or removes the splash at once
 * if the icon cannot be read.
 */
package com.tt.tomato.ui.login.activity

import android.view.View

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.core.view.OneShotPreDrawListener

import kotlinx.coroutines.CancellableContinuation

class ExitAnimationListener(
    private val continuation: CancellableContinuation<Int>,
    private val function: () -> Unit,
    private val view: View
) : SplashScreen.OnExitAnimationListener {

    override fun onSplashScreenExit(splashProvider: SplashScreenViewProvider) {
        //恢复在suspendCancellableCoroutine处挂起的协程
        if (continuation.isActive) {
            // The isActive check skips a coroutine already cancelled, for example by the timeout.
            continuation.resumeWith(Result.success(1))
        }
        lateinit var iconView: View
        try {
            iconView = splashProvider.iconView
        } catch (e: Exception) {
            return splashProvider.remove().also { function.invoke() }
        }
        OneShotPreDrawListener.add(view, PreDrawAnimationRunnable(view, view, iconView, splashProvider, function))
    }

}
