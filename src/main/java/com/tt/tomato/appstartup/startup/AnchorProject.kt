package com.tt.tomato.appstartup.startup

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.tt.tomato.appstartup.startup.log.LogUtils
import com.tt.tomato.appstartup.startup.monitor.OnGetMonitorRecordCallback
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

/**
 * A set of startup tasks made by name through a task creator. execute() starts every task whose
 * dependencies have finished: async ones on the executor, the others on the starting thread (the
 * caller of execute(), or the thread that finished the last dependency). It returns once the
 * blocking tasks are done, except, when called on the main thread, those that wait on deferred
 * tasks; deferred tasks start after the delay given through delay(ms).
 */
class AnchorProject private constructor(
    val context: Context?,
    private val tasks: List<AnchorTask>,
    private val dependencies: Map<String, List<String>>,
    private val executor: Executor
) {
    var executeListener: OnProjectExecuteListener? = null
    var monitorCallback: OnGetMonitorRecordCallback? = null

    private val finished = HashSet<String>()
    private val started = HashSet<String>()
    private val released = HashSet<String>()
    private val latched = HashSet<String>()
    private val records = LinkedHashMap<String, Long>()
    private var startTime = 0L
    private var deferredDelay = 0L
    private lateinit var blockingLatch: CountDownLatch

    fun execute(): AnchorProject {
        startTime = SystemClock.elapsedRealtime()
        executeListener?.onProjectStart()
        val onMain = Looper.myLooper() == Looper.getMainLooper()
        latched.addAll(tasks.filter { it.isBlocking() && !it.isDeferred() &&
                !(onMain && waitsOnDeferred(it.name, HashSet())) }.map { it.name })
        blockingLatch = CountDownLatch(latched.size)
        release(tasks.filter { !it.isDeferred() })
        if (tasks.any { it.isDeferred() }) {
            // Posted first so that delay(ms), called on what this returns, is set by then.
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                handler.postDelayed({ release(tasks.filter { it.isDeferred() }) }, deferredDelay)
            }
        }
        blockingLatch.await()
        return this
    }

    /** How long the deferred tasks wait, in ms. */
    fun delay(millis: Long): AnchorProject {
        deferredDelay = millis
        return this
    }

    private fun waitsOnDeferred(name: String, seen: MutableSet<String>): Boolean =
        seen.add(name) && dependencies[name].orEmpty().any { dep ->
            tasks.any { it.name == dep && it.isDeferred() } || waitsOnDeferred(dep, seen)
        }

    private fun release(batch: List<AnchorTask>) {
        synchronized(this) { batch.forEach { released.add(it.name) } }
        startReady()
    }

    private fun startReady() {
        val ready = synchronized(this) {
            val list = tasks.filter { it.name in released && it.name !in started &&
                    dependencies[it.name].orEmpty().all { dep -> dep in finished } }
                .sortedByDescending { it.isPriority() }
            list.forEach { started.add(it.name) }
            list
        }
        for (task in ready) {
            if (task.isAsync()) executor.execute { runTask(task) } else runTask(task)
        }
    }

    private fun runTask(task: AnchorTask) {
        val begin = SystemClock.elapsedRealtime()
        try {
            task.run()
        } catch (t: Throwable) {
            LogUtils.logError(TAG, "task ${task.name} failed: $t")
        }
        val allDone = synchronized(this) {
            records[task.name] = SystemClock.elapsedRealtime() - begin
            finished.add(task.name)
            finished.size == tasks.size
        }
        executeListener?.onTaskFinish(task.name)
        if (task.name in latched) blockingLatch.countDown()
        if (allDone) {
            executeListener?.onProjectFinish()
            monitorCallback?.onMonitorRecords(records)
            monitorCallback?.onGetProjectExecuteTime(SystemClock.elapsedRealtime() - startTime)
        } else {
            startReady()
        }
    }

    class Builder {
        private var context: Context? = null
        private var creator: IAnchorTaskCreator? = null
        private var executor: Executor = TaskExecutorManager.getInstance().executor
        private val names = ArrayList<String>()
        private val dependencies = HashMap<String, MutableList<String>>()

        fun setContext(context: Context) = apply { this.context = context }

        fun setLogLevel(level: LogUtils.LogLevel) = apply { LogUtils.level = level }

        fun setTaskCreator(creator: IAnchorTaskCreator) = apply { this.creator = creator }

        fun addTask(taskName: String) = apply { names.add(taskName) }

        /** The task added last runs only after the named one has finished. */
        fun addDependency(taskName: String) = apply {
            dependencies.getOrPut(names.last()) { ArrayList() }.add(taskName)
        }

        fun setExecutor(executor: Executor) = apply { this.executor = executor }

        fun build(): AnchorProject {
            val tasks = names.mapNotNull { name ->
                creator?.createTask(name).also {
                    if (it == null) LogUtils.logError(TAG, "no task named $name")
                }
            }
            val known = tasks.map { it.name }.toSet()
            // A dependency that is not in the project does not hold its task back.
            val deps = dependencies.mapValues { (_, list) -> list.filter { it in known } }
            return AnchorProject(context, tasks, deps, executor)
        }
    }

    companion object {
        private const val TAG = "AnchorProject"
    }
}
