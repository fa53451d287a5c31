/*
 * Exposes Crashlytics calls as static methods for Java callers; logException combines the two
 * single-step helpers below it.
 */
package com.tt.tomato.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseCrashUtil {

    companion object{
        @JvmStatic
        fun logException(customKey: String,customValue: String , throwable: Throwable){
            // The key is set before recording so the key-value pair is attached to that report.
            setCustomKey(customKey,customValue)
            recordException(throwable)
        }

        @JvmStatic
        fun recordException( throwable: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }

        @JvmStatic
        fun setCustomKey( customKey: String, customValue: String){
            FirebaseCrashlytics.getInstance().setCustomKey(customKey, customValue)
        }

    }
}
