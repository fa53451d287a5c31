package com.tt.tomato.ktex

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import java.util.concurrent.atomic.AtomicInteger

private val launcherKeys = AtomicInteger()

/**
 * A launcher for an activity result that can be made at any point of the activity's life (it
 * goes to the registry directly, not through the lifecycle); it is unregistered once its result
 * has come.
 */
fun ComponentActivity.registerActivityResultLauncher(
    callback: (ActivityResult) -> Unit
): ActivityResultLauncher<Intent> {
    lateinit var launcher: ActivityResultLauncher<Intent>
    launcher = activityResultRegistry.register(
        "ktex_result_" + launcherKeys.incrementAndGet(),
        ActivityResultContracts.StartActivityForResult()
    ) {
        launcher.unregister()
        callback(it)
    }
    return launcher
}
