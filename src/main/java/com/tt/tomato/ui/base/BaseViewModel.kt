package com.tt.tomato.ui.base

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {

    /**
     * Null means either a null result or a thrown Exception, which is only printed.
     */
    protected fun <T : Any> runSafely(request: () -> T?): T? {
        return try {
            request.invoke()
        } catch (e: Exception) {
            e.printStackTrace()
            null

        }
    }

    protected fun <T : Any> safeRequest(request: () -> T?): T? = runSafely(request)

    // Public, as extension functions of the view models call it too.
    fun <T : Any> executeRequest(request: () -> T?): T? = runSafely(request)
}
