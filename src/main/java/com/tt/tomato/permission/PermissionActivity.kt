/*
 * Runs a runtime-permission request inside a short-lived activity and reports the outcome to a
 * caller-supplied IPermission. start() stores the context, permissions and listener in companion
 * statics and then launches the activity. onCreate either calls grant() at once or asks the
 * system, and onRequestPermissionsResult then calls grant() or cancel(). The statics are shared by
 * every launch, so a second start() before the first finishes replaces the stored permissions and
 * listener.
 */
package com.tt.tomato.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tt.tomato.util.PermissionUtil

class PermissionActivity : Activity() {

    companion object {
        private lateinit var context: Context
        private lateinit var mPermissions: Array<String>
        private lateinit var permissionListen: IPermission

        fun start(context: Context, permissions: Array<String>, listen: IPermission) {
            PermissionActivity.context = context
            mPermissions = permissions
            permissionListen = listen
            context.startActivity(Intent(context, PermissionActivity::class.java))
        }

        /**
         * True only after start() has set both lateinit fields at least once; otherwise onCreate
         * closes the activity immediately without calling the listener.
         */
        private fun hasRequest() = ::mPermissions.isInitialized && ::permissionListen.isInitialized
    }

    override fun finish() {
        super.finish()
        // Zero resource ids suppress the closing transition, so the activity leaves no visible
        // trace.
        overridePendingTransition(0,0)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!hasRequest()) {
            finish()
            return
        }
        if (PermissionUtil.arePermissionsGranted(this, mPermissions)) {
            permissionListen.grant()
            finish()
        } else {
            // 300 is the request code that onRequestPermissionsResult matches before it reports
            // anything.
            PermissionUtil.requestPermissions(this, mPermissions, 300)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 300 && hasRequest()) {
            if (PermissionUtil.allGranted(*grantResults)) {
                permissionListen.grant()
                finish()
            } else {
                permissionListen.cancel()
                finish()
            }
        }
        // Finishes even when the code is not 300 or no request is stored, so the activity never
        // stays on screen.
        finish()
    }
}
