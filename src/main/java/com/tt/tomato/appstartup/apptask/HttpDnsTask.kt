/*
 * Fetches the DN config through FileDownloader during startup, except in test builds, where run
 * does nothing.
 */
package com.tt.tomato.appstartup.apptask

import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.loader.FileDownloader
import com.tt.tomato.util.BuildTypeUtil

class HttpDnsTask : AnchorTask("http_dns") {

    override fun run() {
        if (!BuildTypeUtil.isTestBuild()) {
            FileDownloader.fetchDnConfig()
        }
    }

    override fun isAsync(): Boolean {
        return false
    }

}
