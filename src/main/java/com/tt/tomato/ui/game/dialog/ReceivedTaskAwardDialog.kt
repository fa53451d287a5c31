/*
 * A centered, full-width dialog that shows a reward amount and closes only through its OK button.
 * newInstance stores the amount in the fragment arguments, and onViewCreated reads it back to
 * render it with a leading plus sign beside a gradient-colored title.
 */
package com.tt.tomato.ui.game.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.os.bundleOf

import com.tt.tomato.R
import com.tt.tomato.databinding.DialogReceivedTaskAwardBinding
import com.tt.tomato.ktex.setGradientText
import com.tt.tomato.ui.base.BaseDialogFragment

class ReceivedTaskAwardDialog : BaseDialogFragment() {
    private lateinit var binding: DialogReceivedTaskAwardBinding

    companion object {
        @JvmStatic
        fun newInstance(award: Long): ReceivedTaskAwardDialog {
            return ReceivedTaskAwardDialog().apply {
                // Keeping the amount in the arguments bundle, not a field, lets the framework
                // restore it when it recreates the fragment.
                arguments = bundleOf(
                    "key_reward" to award
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let { window ->
            window.decorView.setPadding(0, 0, 0, 0)
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            window.attributes = params
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogReceivedTaskAwardBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches are ignored, so btnOk is the only way to close the
        // dialog.
        setCancelable(false)
        // Missing arguments or a missing key both fall back to 0, which renders as "+0".
        val reward = arguments?.getLong("key_reward", 0L) ?: 0L

        binding.tvTitle.setGradientText(arrayOf("#BF73FB", "#744BFF"))
        binding.tvReward.text = "+$reward"

        binding.btnOk.setOnClickListener {
            // This variant does not throw if the host's state has already been saved.
            dismissAllowingStateLoss()
        }
    }

}
