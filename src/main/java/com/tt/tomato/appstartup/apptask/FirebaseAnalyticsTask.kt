/*
 * Non-deferred startup task that sets the channel user property through the Analytics singleton.
 */
package com.tt.tomato.appstartup.apptask

import com.tt.tomato.analytics.Analytics
import com.tt.tomato.appstartup.startup.AnchorTask

class FirebaseAnalyticsTask : AnchorTask("firebase_analytics") {
    override fun run() {
        Analytics.getInstance().setChannelUserProperty()
    }

    override fun isDeferred(): Boolean {
        return false
    }
}
