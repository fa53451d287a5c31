/*
 * Centred, full-width confirmation dialog shown before a guest minimizes the live view. The close
 * icon just dismisses. The confirm button hands the caller's callback whether to keep reminding,
 * read from the do-not-remind checkbox, then dismisses. The callback is set only by newInstance;
 * when it is null, confirming only dismisses.
 */
package com.tt.tomato.ui.live.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tt.tomato.databinding.DialogLiveGuestMinimizeConfirmBinding
import com.tt.tomato.ktex.setOnThrottleClick
import com.tt.tomato.ui.base.BaseDialogFragment

/**
 * 嘉宾最小化确认弹窗
 */
class LiveGuestMinimizeConfirmDialog : BaseDialogFragment() {

    private lateinit var binding: DialogLiveGuestMinimizeConfirmBinding
    private var callback: LiveGuestMinimizeCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            // Clears the window's default padding so the MATCH_PARENT width reaches the screen
            // edges.
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogLiveGuestMinimizeConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dismissAllowingStateLoss is used so closing after the state is saved does not throw.
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.btnVerify.setOnThrottleClick {
            // A checked box means do not remind again, so what is handed on is whether to keep
            // asking.
            val keepReminding = !binding.cbNotRemindAgain.isChecked
            callback?.onConfirmed(keepReminding)
            dismissAllowingStateLoss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(callback: LiveGuestMinimizeCallback) =
            LiveGuestMinimizeConfirmDialog().apply { this.callback = callback }
    }

    interface LiveGuestMinimizeCallback {
        /**
         * Receives true when the box was left unchecked, false when the user chose not to be
         * reminded again.
         */
        fun onConfirmed(keepReminding: Boolean)
    }
}
