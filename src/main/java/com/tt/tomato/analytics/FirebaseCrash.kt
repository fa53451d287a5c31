/*
 * Records a message string in Crashlytics as a new Throwable, tagged with one custom key.
 */
package com.tt.tomato.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

object FirebaseCrash {
    fun reportException(exception: String, customKey: String, customValue: String) {
        FirebaseCrashlytics.getInstance().setCustomKey(customKey, customValue)
        // The Throwable's stack trace points here, not at wherever the error arose.
        FirebaseCrashlytics.getInstance().recordException(Throwable(exception))
    }
}
