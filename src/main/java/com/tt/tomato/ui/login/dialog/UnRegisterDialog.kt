/*
 * A dialog fragment shown for a user id and a keep time passed in its arguments, which displays
 * the keep time as a date and lets the user call cancelUnRegister or go back to login. The factory
 * stores both values in a Bundle, onCreate reads them back, and onActivityCreated sizes the window
 * and wires the two buttons. A tap on tv_ok asks the view model for a LiveData result and shows
 * its message as a toast, closing the dialog only on S_OK.
 */
package com.tt.tomato.ui.login.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.http.response.ResponseCode
import com.tt.tomato.data.model.manager.ActivityManager
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseDialog
import com.tt.tomato.ui.dialogfix.FixedLeaksDialog
import com.tt.tomato.ui.login.activity.LoginActivity
import com.tt.tomato.util.DateUtil
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.LoginViewModel

class UnRegisterDialog : BaseDialog() {
    /**
     * Zero until onCreate copies it from the "user_id" argument; this is the value passed to
     * cancelUnRegister.
     */
    private var userId: Long = 0
    /**
     * Timestamp from "keep_time", shown in the message as MM-dd-yyyy; it stays zero if no
     * arguments were set.
     */
    private var keepTime: Long = 0
    /**
     * Scoped to this dialog fragment and created lazily, so the view model is first built on the
     * first tap of tv_ok.
     */
    private val viewModel: LoginViewModel by lazy {
        ViewModelProviders.of(this).get(LoginViewModel::class.java)
    }
    private val tvContain by bindView<AppCompatTextView>(R.id.tv_contain)

    companion object {
        // The values go into a Bundle under keys that onCreate reads back, so they survive the
        // fragment being recreated.
        fun newInstance(userId: Long, keepTime: Long): UnRegisterDialog {
            val args = Bundle().apply {
                putLong("user_id", userId)
                putLong("keep_time", keepTime)
            }
            val fragment = UnRegisterDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FixedLeaksDialog(requireContext(), R.style.Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return View.inflate(context, R.layout.dialog_unregister, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window is given a fixed width of 320 dp and a height that wraps its content; the
        // dialog already exists at this point.
        dialog!!.window!!.setLayout(DensityUtil.dpToPx(320), LinearLayout.LayoutParams.WRAP_CONTENT)
        initViews()
    }

    private fun initViews() {
        dialog?.findViewById<View>(R.id.tv_ok)?.setOnClickListener {
            observeUnregisterResult()
        }
        dialog?.findViewById<View>(R.id.tv_another)?.setOnClickListener {
            // Dismisses first, then finishes every activity the manager tracks, then starts login
            // from this fragment's context.
            dismissAllowingStateLoss();
            ActivityManager.getInstance().finishAll()
            startActivity(LoginActivity.getStartIntent(context))
        }
        tvContain.text = resources.getString(R.string.cancel_account_back, DateUtil.formatDate(keepTime, "MM-dd-yyyy"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userId = it.getLong("user_id")
            keepTime = it.getLong("keep_time")
        }

    }

    private fun observeUnregisterResult() {
        // Each tap gets a new LiveData, observed with the view's lifecycle so updates stop once
        // the view is destroyed.
        viewModel.cancelUnRegister(userId).observe(viewLifecycleOwner) { baseResponse ->
            handleUnregisterResponse(baseResponse)
        }
    }

    private fun handleUnregisterResponse(baseResponse: BaseResponse<*>?) {
        // A null response does nothing; any other code shows the message but leaves the dialog
        // open.
        baseResponse?.let {
            if (it.code == ResponseCode.S_OK) {
                ToastUtil.showShortToast(context, baseResponse.messageI18n)
                dismissAllowingStateLoss()
            } else {
                ToastUtil.showShortToast(context, baseResponse.messageI18n)
            }
        }
    }
}
