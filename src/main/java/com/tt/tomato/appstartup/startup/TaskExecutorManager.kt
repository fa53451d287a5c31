package com.tt.tomato.appstartup.startup

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The thread pool that runs the async startup tasks of all projects.
 */
class TaskExecutorManager private constructor() {

    val executor: ExecutorService =
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors().coerceAtLeast(2))

    companion object {
        private val sInstance by lazy { TaskExecutorManager() }

        @JvmStatic
        fun getInstance(): TaskExecutorManager = sInstance
    }
}
