package com.tt.tomato.appstartup.startup

/**
 * One startup step, known to its project by name. By default a task runs on the project's
 * executor, is not awaited by execute(), starts with the project and has no priority.
 */
abstract class AnchorTask(val name: String) {

    abstract fun run()

    /** Runs on the executor; otherwise on the thread that starts it. */
    open fun isAsync(): Boolean = true

    /** execute() returns only after this task has finished. */
    open fun isBlocking(): Boolean = false

    /** Starts only after the delay given to the project's execute().delay(ms). */
    open fun isDeferred(): Boolean = false

    /** Starts before the other tasks that are ready at the same time. */
    open fun isPriority(): Boolean = false
}
