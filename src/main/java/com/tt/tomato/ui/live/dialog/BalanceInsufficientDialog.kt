/*
 * Tells the user their balance is too low, choosing diamond or crystal wording from a boolean
 * passed through fragment arguments. newInstance stores the flag. onViewCreated reads it back and
 * wires the get button, which runs the optional lambda from setCallback and then dismisses.
 */
package com.tt.tomato.ui.live.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.tt.tomato.R
import com.tt.tomato.databinding.DialogBalanceInsufficientBinding
import com.tt.tomato.ui.base.BaseDialog
import com.tt.tomato.util.XStatusBarHelper

class BalanceInsufficientDialog : BaseDialog() {

    private var callback: (() -> Unit)? = null
    private lateinit var binding: DialogBalanceInsufficientBinding


    private fun onConfirmClick(view: View) {
        callback?.invoke()
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            val layoutParams = it.attributes
            // WRAP_CONTENT width lets the window size to its layout, centred on screen.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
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
        // The dialog window already exists here because DialogFragment builds the dialog in
        // onCreateDialog before onCreateView. false is passed as the light-mode setting.
        XStatusBarHelper.setWindowStatusBarLightMode(dialog?.window, false)
        binding = DialogBalanceInsufficientBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to false, meaning crystal wording, when arguments or the key are absent, e.g.
        // if the dialog is built directly instead of through newInstance.
        val isDiamond = arguments?.getBoolean("key_is_diamond", false) ?: false
        binding.tvTips.setText(getString(if (isDiamond) R.string.buy_emojis_diamond_is_insufficient else R.string.buy_emojis_crystal_is_insufficient))
        binding.btnGet.setOnClickListener { onConfirmClick(it) }
    }

    fun setCallback(callback: (() -> Unit)?) {
        this.callback = callback
    }

    companion object {
        /**
         * The flag goes in arguments so it survives fragment recreation. The callback is not
         * stored there and must be set separately.
         */
        fun newInstance(isDiamond: Boolean) = BalanceInsufficientDialog().apply {
            arguments = bundleOf("key_is_diamond" to isDiamond)
        }
    }
}
