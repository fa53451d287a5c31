/*
 * Wraps a unit of work in a Runnable that holds its owner, a FragmentActivity or Fragment, only
 * through a WeakReference and runs doWork only while that owner is still alive. An owner of any
 * other type, or one already collected, makes run do nothing. Exceptions from doWork are printed
 * and sent to Crashlytics instead of being thrown.
 */
package com.tt.tomato.ui.animal_park.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.lang.ref.WeakReference

abstract class MainRunnable(any: Any) : Runnable {
    private val target: WeakReference<Any> = WeakReference<Any>(any)
    override fun run() {
        target.get()?.let {
            when (it) {
                is FragmentActivity -> {
                    if (it.isFinishing || it.isDestroyed || it.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                        return
                    }
                }
                is Fragment -> {
                    // A fragment also needs a view and an attached activity, and that null check
                    // comes before requireActivity so that call cannot throw.
                    if (it.isDetached || it.lifecycle.currentState == Lifecycle.State.DESTROYED
                        || it.view == null || it.activity == null
                        || it.requireActivity().lifecycle.currentState == Lifecycle.State.DESTROYED
                    ) return
                }
                else -> return
            }
            try {
                doWork()
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    protected abstract fun doWork()
}
