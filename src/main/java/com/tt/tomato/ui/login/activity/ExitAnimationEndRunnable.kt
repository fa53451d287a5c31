/*
 * Final step of the splash icon animation: removes the splash screen view, then runs the callback.
 */
package com.tt.tomato.ui.login.activity

import androidx.core.splashscreen.SplashScreenViewProvider

class ExitAnimationEndRunnable(
    private val provider: SplashScreenViewProvider,
    private val function: () -> Unit
) : Runnable {

    override fun run() {
        provider.remove()
        function.invoke()
    }

}
