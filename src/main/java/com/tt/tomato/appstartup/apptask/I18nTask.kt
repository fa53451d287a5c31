/*
 * Startup task that asks I18nRepo to check its resources and reports itself as async.
 */
package com.tt.tomato.appstartup.apptask

import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.data.repository.I18nRepo

class I18nTask : AnchorTask("i18n") {

    override fun run() {
        I18nRepo.getInstance().checkResource()
    }

    override fun isAsync(): Boolean {
        return true
    }

}
