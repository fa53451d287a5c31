/*
 * Second task creator: it maps appflyer_uid, google_ad, url and user to their tasks and returns
 * null for every other name.
 */
package com.tt.tomato.appstartup.apptask

import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.appstartup.startup.IAnchorTaskCreator

class BaseParamTask : IAnchorTaskCreator {
    override fun createTask(taskName: String): AnchorTask? {
        return when (taskName){
            "appflyer_uid" -> AppFlyerUid()
            "google_ad" -> GoogleAdTask()
            "url" -> BaseUrlTask()
            "user" -> UserTask()
            else -> null
        }
    }
}
