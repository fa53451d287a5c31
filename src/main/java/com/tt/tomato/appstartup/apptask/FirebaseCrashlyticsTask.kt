/*
 * Non-deferred startup task that sets the Crashlytics user id to the logged-in user's shortId.
 */
package com.tt.tomato.appstartup.apptask

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.data.model.manager.UserManager

class FirebaseCrashlyticsTask : AnchorTask("firebase_crashlytics") {
    override fun run() {
        val user = UserManager.getInstance().user
        // With no logged-in user this task sets no Crashlytics user id.
        if (user != null) {
            FirebaseCrashlytics.getInstance().setUserId(user.shortId.toString())
        }
    }

    override fun isDeferred(): Boolean {
        return false
    }
}
