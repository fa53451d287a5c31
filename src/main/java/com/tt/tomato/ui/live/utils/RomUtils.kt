/*
 * Decides whether overlay permission is granted by choosing a check from the device manufacturer
 * string. hasOverlayPermission returns true as soon as hasRunningActivityTask does. Otherwise it
 * routes to the first matching vendor check, or to the platform's Settings.canDrawOverlays when no
 * vendor matches. Three vendor checks call the AppOpsManager method checkOpNoThrow by reflection
 * with vendor-specific op codes, and one reads a vendor content provider instead.
 */
package com.tt.tomato.ui.live.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AppOpsManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings

object RomUtils {
    private val tag = RomUtils::class.java.simpleName

    /**
     * 小米系统权限检查（AppOps 10021）
     */
    private fun isXiaomiPermissionGranted(context: Context): Boolean {
        // Looks up checkOpNoThrow(int, int, String) by reflection and queries the op for this
        // process's uid and package; only MODE_ALLOWED counts as granted, and any failure to find
        // or call the method yields false.
        val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        try {
            val method = manager.javaClass.getMethod(
                "checkOpNoThrow",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )
            val result =
                method.invoke(manager, 10021, Process.myUid(), context.packageName) as Int
            return result == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 华为系统权限检查（AppOps 10020）
     */
    private fun isHuaweiPermissionGranted(context: Context): Boolean {
        // Same reflective lookup as above with a different op code; a failure here also yields
        // false.
        try {
            val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val method = manager.javaClass.getMethod(
                "checkOpNoThrow",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )
            val result =
                method.invoke(manager, 10020, Process.myUid(), context.packageName) as Int
            return result == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * oppo 系统权限检查（AppOps 10021）
     */
    private fun isOppoPermissionGranted(context: Context): Boolean {
        try {
            val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val method = manager.javaClass.getMethod(
                "checkOpNoThrow",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )
            val result =
                method.invoke(manager, 10021, Process.myUid(), context.packageName) as Int
            return result == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            // Unlike the two checks above, a reflection failure here does not return false but
            // falls through to the platform overlay check.
            e.printStackTrace()
        }
        // 回退到原生权限检查
        return Settings.canDrawOverlays(context)
    }

    /**
     * vivo 系统后台启动界面权限
     */
    private fun isVivoPermissionGranted(context: Context): Boolean {
        // queryVivoBgActivityState defaults to 1, so only a provider row whose currentstate is 0
        // counts as granted.
        return queryVivoBgActivityState(context) == 0
    }

    /**
     * 三星系统悬浮窗权限
     */
    private fun isSamsungPermissionGranted(context: Context): Boolean {
        return Settings.canDrawOverlays(context)
    }

    /**
     * Android 10 及以上检查是否存在运行中的任务，更低版本直接返回 true
     */
    private fun hasRunningActivityTask(context: Context): Boolean {
        // Below API 29 this returns true, so hasOverlayPermission then returns true without
        // running any vendor check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return true
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Asks for at most one task; a null or empty list gives false.
        return !activityManager.getRunningTasks(1).isNullOrEmpty()
    }

    /**
     * Compares against Build.MANUFACTURER ignoring case, so a manufacturer string with different
     * letter case still matches.
     */
    private fun isManufacturer(manufacturer: String) =
        manufacturer.equals(Build.MANUFACTURER, ignoreCase = true)

    fun isOppo() = isManufacturer("oppo")

    fun isXiaomi() = isManufacturer("xiaomi")

    fun isVivo() = isManufacturer("vivo")

    /**
     * Two manufacturer strings route to the same check.
     */
    fun isHuawei() = isManufacturer("huawei") || isManufacturer("honor")

    fun isSamsung() = isManufacturer("samsung")

    @SuppressLint("Range")
    private fun queryVivoBgActivityState(context: Context): Int {
        val uri =
            Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity")
        // This default is returned when the provider yields no cursor or no row, or when the query
        // throws.
        var state = 1
        try {
            val cursor: Cursor = context.contentResolver.query(
                uri,
                null,
                "pkgname = ?",
                arrayOf(context.packageName),
                null
            ) ?: return 1
            cursor.use {
                if (it.moveToFirst()) {
                    // Only the first matching row is read.
                    state = it.getInt(it.getColumnIndex("currentstate"))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return state
    }

    /**
     * 按机型检查权限状态
     */
    fun hasOverlayPermission(context: Context): Boolean {
        // Order matters: a true result from hasRunningActivityTask skips every vendor check.
        if (hasRunningActivityTask(context)) return true
        if (isXiaomi()) return isXiaomiPermissionGranted(context)
        if (isVivo()) return isVivoPermissionGranted(context)
        if (isOppo()) return isOppoPermissionGranted(context)
        if (isHuawei()) return isHuaweiPermissionGranted(context)
        if (isSamsung()) return isSamsungPermissionGranted(context)
        // Other manufacturers fall back to the platform overlay setting.
        return Settings.canDrawOverlays(context)
    }

}
