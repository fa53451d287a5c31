package com.tt.tomato.appstartup.startup.monitor

/**
 * Told once a project has finished: each task's run time and the whole project's time, in ms.
 */
interface OnGetMonitorRecordCallback {
    fun onMonitorRecords(records: MutableMap<String, Long>?)

    fun onGetProjectExecuteTime(executeTime: Long)
}
