package com.tt.tomato.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseCrashUtil {

    companion object{
        @JvmStatic
        fun logException(customKey: String,customValue: String , throwable: Throwable){
            // The key must be set before recording, or this report would not include it.
            setCustomKey2(customKey,customValue)
            recordException2(throwable)
        }

        @JvmStatic
        fun recordException2( throwable: Throwable) {
            // The throwable is recorded as given, with its own stack trace kept.
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }

        @JvmStatic
        fun setCustomKey2( customKey: String, customValue: String){
            FirebaseCrashlytics.getInstance().setCustomKey(customKey, customValue)
        }

    }
}
