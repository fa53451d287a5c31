package com.tt.tomato.ui.widget.toolbar

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.tt.tomato.R
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.util.ToastUtil

fun Activity.applyInsetsPadding(applyTop: Boolean, applyBottom: Boolean) {
    // Insets are applied only above API 34. On API 34 and below, no listener is set and the
    // content view gets no extra padding.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        findViewById<View>(android.R.id.content)?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it) { v, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(
                    bars.left,
                    if (applyTop) bars.top else 0,
                    bars.right,
                    if (applyBottom) bars.bottom else 0
                )
                // Returning the insets unconsumed lets child views still receive them.
                insets
            }
        }
    }
}

fun Activity.setupToolBar(titleText: String, toolBarView: CommonToolBarView) {
    toolBarView.setTitle(titleText)
    toolBarView.setBack {
        finish()
    }
}

// The same as Activity.setupToolBar, with the activity as first argument.
@JvmName("setupToolBarOf")
fun setupToolBar(activity: Activity, title: String, toolbar: CommonToolBarView) =
    activity.setupToolBar(title, toolbar)

/**
 * 检查后端接接口数据
 */
fun Context.checkResponse(response: BaseResponse<*>?): Boolean {
    // A null response and a failed response both show a toast and return false. A failure shows
    // its code's message, falling back to network_error when the code is null.
    return response?.let {
        if (it.isOk()) {
            true
        } else {
            ToastUtil.showShortToast(this, it.code?.message ?: getString(R.string.network_error))
            false
        }
    } ?: run {
        ToastUtil.showShortToast(this, getString(R.string.network_error))
        false
    }
}

// The same as Context.checkResponse, with the context as first argument.
@JvmName("checkResponseOf")
fun checkResponse(context: Context, response: BaseResponse<*>?): Boolean = context.checkResponse(response)
