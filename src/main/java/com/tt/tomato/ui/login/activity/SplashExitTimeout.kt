/*
 * Waits at most 300 ms for the splash screen's exit callback. If it has not come by then, runs the
 * callback directly.
 */
package com.tt.tomato.ui.login.activity

import android.view.View

import androidx.core.splashscreen.SplashScreen

import kotlinx.coroutines.withTimeoutOrNull

class SplashExitTimeout(
    private val function: () -> Unit,
    private val screen: SplashScreen,
    private val view: View
) {

    suspend fun run() {
        val result = withTimeoutOrNull(300) {
            SplashExitWaiter(screen, function, view).awaitExit()
        }
        if (result == null) {
            function.invoke()
        }
    }

}
