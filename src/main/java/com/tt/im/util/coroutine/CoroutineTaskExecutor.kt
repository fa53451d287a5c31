package com.tt.im.util.coroutine

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeoutOrNull

class CoroutineTaskExecutor {
    companion object {
        @JvmStatic
        fun <T> executeTask(
            lifecycleOwner: LifecycleOwner,
            task: () -> T,
            timeout: Long = 5000L,
            onSuccess: ((T) -> Unit)? = null,
            onError: ((Exception) -> Unit)? = null
        ): Job {
            // lifecycleScope cancels this job when the owner is destroyed, and runs the callbacks
            // on the main thread.
            return lifecycleOwner.lifecycleScope.launch {
                try {
                    // The timeout is in milliseconds. On expiry this yields null instead of
                    // throwing, so the check below handles it.
                    val result = withTimeoutOrNull(timeout) {
                        // Execute the task on the IO dispatcher to avoid blocking the main thread
                        runInterruptible(Dispatchers.IO) {
                            try {
                                // Only the task runs on IO. The callbacks stay on the scope's
                                // thread.
                                task()
                            } catch (e: Exception) {
                                e.printStackTrace() // Log the exception
                                throw e // Pass the real cause on to the handler below
                            }
                        }
                    }

                    // Handle the result after task execution; null means timeout
                    if (result == null) {
                        val e = Exception("Task timed out")
                        e.printStackTrace() // Log the exception
                        onError?.invoke(e) // Call the onError callback if present
                    } else {
                        onSuccess?.invoke(result) // Call onSuccess if task is successful
                    }

                } catch (e: Exception) {
                    e.printStackTrace() // Log the exception
                    onError?.invoke(e) // Call the onError callback if present
                }
            }
        }

        // Helper function to execute tasks with default timeout and no callback
        @JvmStatic
        fun <T> execute(
            lifecycleOwner: LifecycleOwner,
            task: () -> T
        ) {
            // The returned Job is dropped, so callers of this helper cannot cancel the task.
            executeTask(lifecycleOwner, task)
        }

        // Helper function to execute tasks with a success callback
        @JvmStatic
        fun <T> executeWithCallback(
            lifecycleOwner: LifecycleOwner,
            task: () -> T,
            callback: (T) -> Unit
        ) {
            executeTask(lifecycleOwner, task, onSuccess = callback)
        }

        // Use ProcessLifecycleOwner to tie execution to the entire app process
        @JvmStatic
        fun <T> executeInProcess(task: () -> T) {
            // The process owner is never destroyed, so only the timeout stops this task.
            executeTask(ProcessLifecycleOwner.get(), task)
        }
    }
}
