/*
 * Non-deferred startup task that calls init on the BillingPurchaseManager singleton.
 */
package com.tt.tomato.appstartup.apptask

import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.data.model.manager.BillingPurchaseManager

class GooglePayTask : AnchorTask("google_pay") {
    override fun run() {
        BillingPurchaseManager.getInstance().init()
    }

    override fun isDeferred(): Boolean {
        return false
    }
}
