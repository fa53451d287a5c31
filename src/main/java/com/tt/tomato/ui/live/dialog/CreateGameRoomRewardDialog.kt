/*
 * A full-width, centred dialog that cannot be cancelled and shows a reward text given at creation.
 * Its single confirm button is the only way to close it. newInstance puts the text into the
 * arguments bundle. onViewCreated first copies that text into tvTips and then wires the button.
 * With isCancelable false, the back key and touches outside the dialog do not dismiss it.
 */
package com.tt.tomato.ui.live.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import com.tt.tomato.R
import com.tt.tomato.databinding.DialogCreateGameRoomRewardBinding
import com.tt.tomato.ktex.setOnSafeClickListener
import com.tt.tomato.ui.base.BaseDialogFragment

class CreateGameRoomRewardDialog : BaseDialogFragment() {

    private lateinit var binding: DialogCreateGameRoomRewardBinding

    companion object {
        private const val KEY_REWARD = "key_reward"

        @JvmStatic
        fun newInstance(reward: String): CreateGameRoomRewardDialog {
            return CreateGameRoomRewardDialog().apply {
                // Storing the reward in the arguments rather than a field lets the framework hand
                // it back when the fragment is recreated.
                arguments = bundleOf(KEY_REWARD to reward)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
        // Because of this, the confirm button's handler is the only path to dismissal.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            val attributes = it.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.gravity = Gravity.CENTER
            it.attributes = attributes
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogCreateGameRoomRewardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillReward()
        setupConfirmButton()
    }

    private fun fillReward() {
        // A missing bundle or a missing key both yield an empty string, so tvTips is cleared
        // rather than left with layout text.
        val reward = arguments?.getString(KEY_REWARD, "") ?: ""
        binding.tvTips.text = reward
    }

    private fun setupConfirmButton() {
        binding.btnConfirm.setOnSafeClickListener {
            // dismissAllowingStateLoss does not throw if the host's state has already been saved.
            dismissAllowingStateLoss()
        }
    }
}
