/*
 * Shows a debug overlay on channels where ChannelUtil.isTtrootChannel() is true, with CPU and
 * memory figures refreshed once a second. startMonitor runs a coroutine that rewrites one shared
 * TextView on each tick. show attaches that view to an activity's content. The view, its layout
 * params and the APM instance are created lazily on first use and then reused across activities.
 */
package com.tt.tomato.util

import android.app.Activity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.tt.tomato.MainApplication
import com.tt.tomato.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

object DebugProperty {

    private val applicationLazy = lazy { MainApplication.getInstance() }

    private val apmLazy = lazy {
        APM()
    }

    private val textViewLazy = lazy {
        // These 200x200 params are replaced when show passes layoutParams to addContentView.
        val params = ViewGroup.LayoutParams(200, 200)

        AppCompatTextView(application).apply {
            setTextColor(context.resources.getColor(R.color.red))
            textSize = 12f
            setBackgroundResource(R.drawable.shape_round_000000_t40)
            // Horizontal padding of 6 dp, converted to pixels; vertical padding is zero.
            val paddingExt = DensityUtil.dpToPx(6)
            setPadding(paddingExt, 0, paddingExt, 0)
            layoutParams = params
        }
    }

    private val layoutParamsLazy: Lazy<ViewGroup.MarginLayoutParams> = lazy {
        ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Pixel value, not dp, so the on-screen offset varies with screen density.
            topMargin = 400
        }
    }

    // 每秒触发一次刷新
    private val cpuFlow: Flow<Int> = flow {
        // The emitted 0 is never read; each emission only triggers one text refresh.
        while (true) {
            emit(0)
            delay(1_000)
        }
    }

    private var propertyJob: Job? = null

    private val application: MainApplication
        get() {
            return applicationLazy.value
        }

    private val apm get() = apmLazy.value

    val textView: AppCompatTextView get() = textViewLazy.value

    private val layoutParams get() = layoutParamsLazy.value

    fun removeTextView() {
        if (ChannelUtil.isTtrootChannel()) {
            textView.parent?.apply {
                (this as ViewGroup).removeView(textView)
            }
        }
    }

    fun startMonitor() {
        if (ChannelUtil.isTtrootChannel()) {
            // Cancelling first keeps repeated calls from running two refresh loops that write the
            // same view.
            propertyJob?.cancel()
            propertyJob = CoroutineScope(Dispatchers.Main).launch {
                // The ticking loop runs on IO, while collect stays on Main, so the text is set on
                // the UI thread.
                cpuFlow.flowOn(Dispatchers.IO)
                    .collect {
                        textView.text =
                            "CPU:${apm.getCpuUsage()}%   内存:${apm.getMemoryUsageMb()}M"
                    }
            }
        }
    }

    fun show(activity: Activity) {
        if (ChannelUtil.isTtrootChannel()) {
            // A View may have only one parent, so it is detached from any previous activity before
            // being added again.
            removeTextView()
            activity.addContentView(textView, layoutParams)
        }
    }
}
