/*
 * AnchorProject calls these at start, after each task, and once all finish.
 */
package com.tt.tomato.appstartup.startup

interface OnProjectExecuteListener {
    fun onProjectStart()

    fun onTaskFinish(taskName: String)

    fun onProjectFinish()
}
