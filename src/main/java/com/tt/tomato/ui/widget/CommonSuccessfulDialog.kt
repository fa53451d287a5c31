/*
 * Shows a title and a message in a centred, full-width dialog that only its OK button can close.
 * newInstance puts both strings in the arguments, and onViewCreated reads them back into the two
 * text views. Because the dialog cannot be cancelled, the back key and taps outside it do nothing.
 */
package com.tt.tomato.ui.widget

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import com.tt.tomato.R
import com.tt.tomato.databinding.DialogCommonSuccessfulBinding
import com.tt.tomato.ui.base.BaseDialogFragment

class CommonSuccessfulDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(title: String, content: String) = CommonSuccessfulDialog().apply {
            // These keys must match the ones read in onViewCreated, or the text views stay empty.
            arguments = bundleOf(
                "key_title" to title,
                "key_content" to content
            )
        }
    }

    private lateinit var binding: DialogCommonSuccessfulBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
        // Turns off dismissal by the back key and by touching outside, so btnOk is the only way
        // out.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.let { window ->
                window.decorView.setPadding(0, 0, 0, 0)
                window.attributes = window.attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    gravity = Gravity.CENTER
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogCommonSuccessfulBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to an empty string when the arguments are missing as well as when the key is
        // missing.
        val title = arguments?.getString("key_title", "") ?: ""
        val content = arguments?.getString("key_content", "") ?: ""

        binding.tvTitle.text = title
        binding.tvTips.text = content

        binding.btnOk.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
