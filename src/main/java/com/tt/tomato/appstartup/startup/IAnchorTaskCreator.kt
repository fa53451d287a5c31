package com.tt.tomato.appstartup.startup

/**
 * Makes a project's tasks from the names added to its builder; null for an unknown name.
 */
interface IAnchorTaskCreator {
    fun createTask(taskName: String): AnchorTask?
}
