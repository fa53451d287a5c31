/*
 * Creates the RTE engine, either as a deferred startup task or on demand through static helpers.
 * Both run and initRte pass the application and an app id, which comes from BaseUrlRepo for
 * release or debug builds and from a fixed string otherwise. ensureRteReady returns true when the
 * engine already exists. Otherwise it starts initRte and returns false, so a first false answer is
 * expected. Every readiness helper below goes through ensureRteReady, so asking whether the engine
 * is ready can itself start initialization. The shared initializing flag stops overlapping callers
 * from launching a second initialization while one is pending.
 */
package com.tt.tomato.appstartup.apptask

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.tt.im.util.coroutine.CoroutineTaskExecutor
import com.tt.tomato.MainApplication
import com.tt.tomato.appstartup.startup.AnchorTask
import com.tt.tomato.data.repository.BaseUrlRepo
import com.tt.tomato.rte.RteEngine
import com.tt.tomato.util.BuildTypeUtil
import java.util.concurrent.atomic.AtomicBoolean

class AgoraTask : AnchorTask("agora") {

    override fun run() {
        RteEngine.getInstance().initEngine(
            MainApplication.getInstance(), if (BuildTypeUtil.isReleaseBuild() || BuildTypeUtil.isDebugBuild()) {
                BaseUrlRepo().loadAgoraAppId()
            } else {
                /**用测试环境的，或者用debug包的*/
                "YOUR_AGORA_APP_ID"
            }
        )
    }

    override fun isDeferred(): Boolean {
        return true
    }

    companion object {
        /**
         * This flag is true while an initRte launch is pending. compareAndSet lets only one of
         * several concurrent callers claim it.
         */
        private val initializing = AtomicBoolean(false)

        @JvmStatic
        fun ensureRteReady(lifecycleOwner: LifecycleOwner): Boolean {
            val engine = RteEngine.getInstance()
            val engineInitialized = engine.isEngineCreated()
            if (engineInitialized) {
                return true
            }
            initRte(lifecycleOwner)
            return false
        }

        @JvmStatic
        fun initRte(lifecycleOwner: LifecycleOwner) {
            val engine = RteEngine.getInstance()
            val engineInitialized = engine.isEngineCreated()
            if (engineInitialized) {
                return
            }

            // Only the caller that flips the flag from false to true goes on. For example, if two
            // threads race here, one launches the work and the other sees initialized as true and
            // returns.
            val initialized = !initializing.compareAndSet(false, true)
            if (initialized) {
                return
            }
            // Runs the same initEngine call as run, but through CoroutineTaskExecutor and tied to
            // the given lifecycle owner.
            CoroutineTaskExecutor.executeTask(
                lifecycleOwner,
                {
                    RteEngine.getInstance().initEngine(
                        MainApplication.getInstance(), if (BuildTypeUtil.isReleaseBuild() || BuildTypeUtil.isDebugBuild()) {
                            BaseUrlRepo().loadAgoraAppId()
                        } else {
                            "YOUR_AGORA_APP_ID"
                        }
                    )
                },
                10000L,
                null
            ) {
                // reset so that a later call can try again
                initializing.set(false)
            }
        }

        @JvmStatic
        fun ensureRteReadyInProcess(): Boolean {
            // Uses the process-wide lifecycle owner, so the launch is not tied to any single
            // screen.
            val lifeCycleOwner = ProcessLifecycleOwner.get()
            return ensureRteReady(lifeCycleOwner)
        }

        // The same readiness check under the names its callers use.
        @JvmStatic
        fun isEngineReady(): Boolean = ensureRteReadyInProcess()

        @JvmStatic
        fun isRteReady(): Boolean = ensureRteReadyInProcess()

        /**
         * Property form of the same check, exposed to Java through a getter named rteReady.
         * Reading it can start initialization.
         */
        val isRteReady: Boolean
            @JvmName("rteReady") get() = ensureRteReadyInProcess()

        @JvmStatic
        fun isReady(): Boolean = ensureRteReadyInProcess()

        /**
         * Like the other helpers, this starts initialization when the engine is missing and
         * returns false until the engine exists.
         */
        @JvmStatic
        fun isInitialized(): Boolean = ensureRteReadyInProcess()
    }
}
