/*
 * A full-width, centred confirmation dialog that back press and outside touches cannot close, so
 * it closes only through its two buttons. Confirm notifies the Callback given to setCallback and
 * then dismisses, while cancel only dismisses. The binding is inflated in onCreateView and the
 * listeners attach in onViewCreated, so binding is ready before any click.
 */
package com.tt.tomato.ui.live.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tt.tomato.R
import com.tt.tomato.databinding.DialogAutoInviteSeatBinding
import com.tt.tomato.ktex.setThrottleClickListener
import com.tt.tomato.ui.base.BaseDialogFragment

class AutoInviteSeatDialog : BaseDialogFragment() {
    /**
     * Kept only in memory, not in arguments. Set it after newInstance and before the user can tap
     * confirm.
     */
    private var callback: Callback? = null

    private lateinit var binding: DialogAutoInviteSeatBinding


    private fun bindListeners() {
        // Confirm goes through the throttled listener extension while cancel uses a plain
        // listener.
        binding.btnConfirm.setThrottleClickListener {
            onConfirmClick(it)
        }
        binding.btnCancel.setOnClickListener {
            dismissDialog(it)
        }
    }

    private fun initViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
        // Turns off dismissal by back press and by touching outside.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Clearing decor padding and using MATCH_PARENT width lets the layout span the full window
        // width, centred.
        dialog.window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            val layoutParams = it.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.CENTER
            it.attributes = layoutParams
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DialogAutoInviteSeatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        bindListeners()
    }

    private fun dismissDialog(view: View) {
        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state,
        // instead of throwing.
        dismissAllowingStateLoss()
    }

    private fun onConfirmClick(view: View) {
        // The callback runs before dismissal. With no callback set, confirm just closes the
        // dialog.
        callback?.onConfirm()
        dismissAllowingStateLoss()
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    interface Callback {
        fun onConfirm()
    }

    companion object {
        @JvmStatic
        fun newInstance(): AutoInviteSeatDialog = AutoInviteSeatDialog()
    }
}
