/*
 * Suspends until the splash screen calls the registered ExitAnimationListener, which resumes the
 * coroutine with 1. Cancelling the caller ends the wait.
 */
package com.tt.tomato.ui.login.activity

import android.view.View

import androidx.core.splashscreen.SplashScreen

import kotlinx.coroutines.suspendCancellableCoroutine

class SplashExitWaiter(
    private val screen: SplashScreen,
    private val function: () -> Unit,
    private val view: View
) {

    suspend fun awaitExit() = suspendCancellableCoroutine<Int> { continuation ->
        screen.setOnExitAnimationListener(
            ExitAnimationListener(continuation, function, view)
        )
    }

}
