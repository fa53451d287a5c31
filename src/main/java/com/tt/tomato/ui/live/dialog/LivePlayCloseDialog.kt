/*
 * Shows a full-width dialog in the centre of the screen with two choices, float and close. It
 * reports the user's pick through `CloseClickCallback`. The callback is handed over by
 * `newInstance` through a setter and kept only in a plain field, not in the arguments. If the
 * fragment is recreated, the field is null and a click just dismisses the dialog.
 */
package com.tt.tomato.ui.live.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tt.tomato.databinding.DialogLivePlayCloseBinding
import com.tt.tomato.ktex.setOnSafeClickListener
import com.tt.tomato.ui.base.BaseDialogFragment

class LivePlayCloseDialog : BaseDialogFragment() {

    companion object {

        @JvmStatic
        fun newInstance(onClickCallback: CloseClickCallback): LivePlayCloseDialog {
            return LivePlayCloseDialog().apply {
                setCloseClickCallback(onClickCallback)
            }
        }
    }

    /**
     * The owner implements this to react to the choice; each method runs after the dialog has been
     * asked to dismiss.
     */
    interface CloseClickCallback {

        fun onFloatClick()

        fun onCloseClick()
    }

    private lateinit var binding: DialogLivePlayCloseBinding
    /**
     * This field stays null unless `setCloseClickCallback` has been called; every use goes through
     * `?.`.
     */
    private var closeCallback :CloseClickCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.apply {
                // Removing the decor padding lets the `MATCH_PARENT` width fill the screen
                // horizontally.
                decorView.setPadding(0, 0, 0, 0)
                attributes = attributes.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    gravity = Gravity.CENTER
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogLivePlayCloseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            llFloat.setOnSafeClickListener {
                // This dismisses first, and without throwing if state is already saved, so the
                // dialog is gone before the callback acts.
                dismissAllowingStateLoss()
                closeCallback?.onFloatClick()
            }
            llClose.setOnSafeClickListener {
                dismissAllowingStateLoss()
                closeCallback?.onCloseClick()
            }
        }
    }

    /**
     * This can also be called after `newInstance` to replace the callback; the last value set
     * wins.
     */
    fun setCloseClickCallback(onClickCallback: CloseClickCallback) {
        closeCallback = onClickCallback
    }

}
