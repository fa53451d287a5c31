package com.tt.tomato.appstartup.apptask

import android.content.Context
import com.tt.tomato.appstartup.startup.AnchorProject
import com.tt.tomato.appstartup.startup.OnProjectExecuteListener
import com.tt.tomato.appstartup.startup.TaskExecutorManager
import com.tt.tomato.appstartup.startup.log.LogUtils
import com.tt.tomato.appstartup.startup.monitor.OnGetMonitorRecordCallback

/**
 * Builds and starts the startup projects. Each project resolves task names only through its own
 * task creator.
 */
object StartUpTaskUtils {

    /**
     * The full class name is shared by the logs of all four projects.
     */
    private val TAG = StartUpTaskUtils::class.java.name

    fun getTag(): String{
        return TAG
    }

    /**
     * When startPreload is true, delay(2000) is applied to what execute() returns. Otherwise no
     * delay is set.
     */
    fun startApplicationProject(context: Context, startPreload: Boolean){
        // app_confs must stay in this list because apps_flyer and hot_anchor depend on it. Every
        // name must be one that ApplicationTask can create.
        val project = AnchorProject.Builder()
            .setContext(context)
            .setLogLevel(LogUtils.LogLevel.DEBUG)
            .setTaskCreator(ApplicationTask())
            .addTask("agora")
            .addTask("app_confs")
            .addTask("apps_flyer").addDependency("app_confs")
            .addTask("hot_anchor").addDependency("app_confs")
            .addTask("banner")
            .addTask("chat_unread")
            .addTask("check_login")
            .addTask("check_version")
            .addTask("file_path")
            .addTask("firebase_analytics")
            .addTask("http_dns")
            .addTask("i18n")
            .addTask("create_google_ad")
            .addTask("svga_init")
            .setExecutor(TaskExecutorManager.getInstance().executor)
            .build()

        // The listeners only log, so they do not affect task order or execution.
        project.executeListener = object: OnProjectExecuteListener{
            override fun onProjectStart() {
                LogUtils.log(TAG, "applicationProject::onProjectStart")
            }

            override fun onProjectFinish() {
                LogUtils.log(TAG, "applicationProject::onProjectFinish")
            }

            override fun onTaskFinish(taskName: String) {
                LogUtils.log(TAG, "applicationProject::onTaskFinish::$taskName")

            }

        }

        // Per-task records are ignored; only the total execute time is logged.
        project.monitorCallback = object: OnGetMonitorRecordCallback{
            override fun onMonitorRecords(records: MutableMap<String, Long>?) {

            }

            override fun onGetProjectExecuteTime(executeTime: Long) {
                LogUtils.log(TAG, "applicationProject::onGetProjectExecuteTime::$executeTime")
            }

        }

        if (startPreload){
            project.execute().delay(2000)
        }else{
            project.execute()
        }

    }

    /**
     * Tasks come from BaseParamTask, and delay(3000) is always applied to what execute() returns.
     */
    fun startParamProject(context: Context){
        val project = AnchorProject.Builder()
            .setContext(context)
            .setLogLevel(LogUtils.LogLevel.DEBUG)
            .setTaskCreator(BaseParamTask())
            .addTask("user")
            .addTask("google_ad")
            .addTask("appflyer_uid")
            .addTask("url")
            .setExecutor(TaskExecutorManager.getInstance().executor)
            .build()

        project.executeListener = object: OnProjectExecuteListener{
            override fun onProjectStart() {
                LogUtils.log(TAG, "paramProject::onProjectStart")
            }

            override fun onProjectFinish() {
                LogUtils.log(TAG, "paramProject::onProjectFinish")
            }

            override fun onTaskFinish(taskName: String) {
                LogUtils.log(TAG, "paramProject::onTaskFinish::$taskName")

            }

        }

        project.monitorCallback = object: OnGetMonitorRecordCallback{
            override fun onMonitorRecords(records: MutableMap<String, Long>?) {

            }

            override fun onGetProjectExecuteTime(executeTime: Long) {
                LogUtils.log(TAG, "paramProject::onGetProjectExecuteTime::$executeTime")
            }

        }

        project.execute().delay(3000)


    }


    /**
     * Uses a subset of the application project's names with the same ApplicationTask creator.
     * delay(1000) is always applied.
     */
    fun startNoPreloadProject(context: Context){
        val project = AnchorProject.Builder()
            .setContext(context)
            .setLogLevel(LogUtils.LogLevel.DEBUG)
            .setTaskCreator(ApplicationTask())
            .addTask("chat_unread")
            .addTask("check_login")
            .addTask("check_version")
            .setExecutor(TaskExecutorManager.getInstance().executor)
            .build()

        project.executeListener = object: OnProjectExecuteListener{
            override fun onProjectStart() {
                LogUtils.log(TAG, "noPreloadProject::onProjectStart")
            }

            override fun onProjectFinish() {
                LogUtils.log(TAG, "noPreloadProject::onProjectFinish")
            }

            override fun onTaskFinish(taskName: String) {
                LogUtils.log(TAG, "noPreloadProject::onTaskFinish::$taskName")

            }

        }

        project.monitorCallback = object: OnGetMonitorRecordCallback{
            override fun onMonitorRecords(records: MutableMap<String, Long>?) {

            }

            override fun onGetProjectExecuteTime(executeTime: Long) {
                LogUtils.log(TAG, "noPreloadProject::onGetProjectExecuteTime::$executeTime")
            }

        }

        project.execute().delay(1000)

    }

    /**
     * Every name added here needs a matching branch in MainActivityTask.createTask, or creation
     * yields null.
     */
    fun startMainActivityProject(context: Context){
        val project = AnchorProject.Builder()
            .setContext(context)
            .setLogLevel(LogUtils.LogLevel.DEBUG)
            .setTaskCreator(MainActivityTask())
            .addTask("cloud_message")
            .addTask("firebase_crashlytics")
            .addTask("google_pay")
            .addTask("im")
            .addTask("live_forbid")
            .addTask("resource")
            .setExecutor(TaskExecutorManager.getInstance().executor)
            .build()

        project.executeListener = object: OnProjectExecuteListener{
            override fun onProjectStart() {
                LogUtils.log(TAG, "mainActivityProject::onProjectStart")
            }

            override fun onProjectFinish() {
                LogUtils.log(TAG, "mainActivityProject::onProjectFinish")
            }

            override fun onTaskFinish(taskName: String) {
                LogUtils.log(TAG, "mainActivityProject::onTaskFinish::$taskName")

            }

        }

        project.monitorCallback = object: OnGetMonitorRecordCallback{
            override fun onMonitorRecords(records: MutableMap<String, Long>?) {

            }

            override fun onGetProjectExecuteTime(executeTime: Long) {
                LogUtils.log(TAG, "mainActivityProject::onGetProjectExecuteTime::$executeTime")
            }

        }

        project.execute().delay(1000)

    }



}
