/*
 * Maps task names to the six tasks of the main-activity startup project, and
 * startMainActivityProject adds exactly these six names.
 */
package com.tt.tomato.appstartup.apptask

import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.appstartup.startup.IAnchorTaskCreator

class MainActivityTask : IAnchorTaskCreator {

    /**
     * Any other name yields null, so each name must match its addTask string exactly.
     */
    override fun createTask(taskName: String): AnchorTask? {
        return when (taskName) {
            "google_pay" -> GooglePayTask()
            "im" -> IMTask()
            "live_forbid" -> LiveForbidTask()
            "resource" -> ResourceTask()
            "firebase_crashlytics" -> FirebaseCrashlyticsTask()
            "cloud_message" -> FirebaseCloudMessageTask()
            else -> null
        }
    }

}
