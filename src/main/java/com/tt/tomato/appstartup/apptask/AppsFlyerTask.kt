/*
 * Startup task that initializes AppsFlyer through Analytics only when the app configuration
 * enables it, then tags the SDK with the logged-in user's uid.
 */
package com.tt.tomato.appstartup.apptask

import com.appsflyer.AppsFlyerLib
import com.tt.tomato.analytics.Analytics
import com.tt.tomato.appstartup.preload.StartPreload
import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.data.model.manager.UserManager

class AppsFlyerTask : AnchorTask("apps_flyer") {
    override fun run() {
        if (StartPreload.getInstance().getAppConfs().useAppsFlyer()) {
            Analytics.getInstance().initAppsFlyer()
            val user = UserManager.getInstance().user
            // With no logged-in user the SDK is still initialized, but no customer id is set.
            if (user != null) {
                AppsFlyerLib.getInstance().setCustomerUserId(user.uid.toString())
            }
        }
    }

    override fun isDeferred(): Boolean {
        return false
    }
}
