/*
 * A full-width dialog at the bottom of the screen that offers two choices, nine and six. Each
 * choice dismisses the dialog and then calls the matching method of SelectModeCallback. A
 * shared-preference flag controls the ivNew badge, which shows while the flag reports the guest
 * mode as new. Picking six clears the flag, so the badge stays hidden on later openings. Picking
 * nine leaves the flag unchanged.
 */
package com.tt.tomato.ui.live.dialog

import android.app.Dialog
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.tt.tomato.R
import com.tt.tomato.databinding.DialogGuestModeSelectBinding
import com.tt.tomato.ktex.setOnSafeClickListener
import com.tt.tomato.ui.base.BaseDialogFragment
import com.tt.tomato.util.cache.CommonSharedPreUtils

class GuestModeSelectDialog : BaseDialogFragment() {

    private lateinit var binding: DialogGuestModeSelectBinding
    private var callback: SelectModeCallback? = null
    /**
     * The preferences are fetched on first use, which is the badge check in onViewCreated.
     */
    private val preferences: SharedPreferences by lazy(LazyThreadSafetyMode.NONE) {
        CommonSharedPreUtils.getCommonPreferences()
    }

    companion object {
        @JvmStatic
        fun newInstance(): GuestModeSelectDialog {
            return GuestModeSelectDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.ElasticityBottomDialogNoDim)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            val attributes = it.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.gravity = Gravity.BOTTOM
            it.attributes = attributes
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogGuestModeSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is read once, when the view is created. The badge does not change while this
        // dialog stays open.
        binding.ivNew.visibility = if (CommonSharedPreUtils.isGuestModeNew(preferences)) View.VISIBLE else View.GONE
        binding.ivNine.setOnSafeClickListener {
            dismissAllowingStateLoss()
            // If setCallback was never called, the tap only dismisses the dialog.
            callback?.onNineSelected()
        }
        binding.ivSix.setOnSafeClickListener {
            // The flag is cleared before dismissing, so the write happens even if the callback
            // fails.
            CommonSharedPreUtils.setGuestModeNew(preferences, false)
            dismissAllowingStateLoss()
            callback?.onSixSelected()
        }
    }

    fun setCallback(callback: SelectModeCallback) {
        this.callback = callback
    }

    interface SelectModeCallback {
        fun onNineSelected()
        fun onSixSelected()
    }
}
