/*
 * Restores class loaders on a saved-instance Bundle before it is read, but only on Android 9 (API
 * 28) devices whose model is listed. The main bundle and each Bundle nested under the saved-state
 * registry key get the class loader of the context's class.
 */
package com.tt.tomato.util

import android.content.Context
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle

object FragmentStateFixer {
    // 机型：Build.MODEL，多个用逗号隔开，如：  Realme U1
    // 所有设备：可填：all
    private val fixedModels = "Realme U1"

    // 检查是否需要修复
    private fun needsFix(context: Context): Boolean {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) return false
        // Entries are compared with Build.MODEL exactly after splitting on commas, so a space
        // after a comma becomes part of the next name.
        return if (fixedModels == "all") true else fixedModels.split(",").contains(Build.MODEL)
    }

    // 核心修复逻辑
    fun fixRestoredState(context: Context, savedInstanceState: Bundle?) {
        // A null bundle means a fresh start with nothing to restore.
        if (savedInstanceState == null || !needsFix(context)) return

        val classLoader = context.javaClass.classLoader
        savedInstanceState.run {
            setClassLoader(classLoader) // 主Bundle设置类加载器
            getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
                ?.apply {
                    // Only values that are Bundles are updated; any other values under the key are
                    // skipped.
                    keySet().forEach { key ->
                        (get(key) as? Bundle)?.setClassLoader(classLoader) // 子Bundle设置类加载器
                    }
                }
        }
    }
}
