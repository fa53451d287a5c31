/*
 * Non-deferred startup task, named cloud_message, that subscribes to the user topic through
 * FirebaseHelper.
 */
package com.tt.tomato.appstartup.apptask

import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.service.firebase.FirebaseHelper

class FirebaseCloudMessageTask : AnchorTask("cloud_message") {
    override fun run() {
        FirebaseHelper.subscribeUserTopic()
    }

    override fun isDeferred(): Boolean {
        return false
    }
}
