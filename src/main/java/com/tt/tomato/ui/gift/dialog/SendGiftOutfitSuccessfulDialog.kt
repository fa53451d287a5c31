/*
 * Shows a full-width, centered success notice whose only action, the OK button, dismisses it.
 */
package com.tt.tomato.ui.gift.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.tt.tomato.databinding.DialogSendGiftOutfitSuccessfulBinding
import com.tt.tomato.ui.base.BaseDialogFragment

class SendGiftOutfitSuccessfulDialog : BaseDialogFragment() {
    /**
     * lateinit and assigned in onCreateView, so reading it before the view is created throws.
     */
    private lateinit var binding: DialogSendGiftOutfitSuccessfulBinding


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.apply {
                decorView.setPadding(0, 0, 0, 0)
                setAttributes(attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    gravity = Gravity.CENTER
                })
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSendGiftOutfitSuccessfulBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnOk.setOnClickListener {
            // dismissAllowingStateLoss lets the dialog close even if the host's state has already
            // been saved.
            dismissAllowingStateLoss()
        }
    }


    companion object {

    }
}
