/*
 * Shows a bottom-anchored dialog where a seller's live welcome text is loaded, edited and saved.
 * On view creation it asks the view model for the current text, and the welcomeLiveData observer
 * puts it in the edit box. As the text changes, a counter shows its length. The confirm button or
 * an IME search, done or next action hides the keyboard, shows the host activity's loading state
 * and saves the trimmed text. The saveResultLiveData observer ends the loading state, shows a
 * toast and closes the dialog only on success.
 */
package com.tt.tomato.ui.live.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.databinding.DialogLiveWelcomeEditBinding
import com.tt.tomato.ktex.applyGradientColors
import com.tt.tomato.ktex.setOnDebounceClick
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.base.BaseDialogFragment
import com.tt.tomato.util.SoftInputUtil
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.LiveWelcomeEditViewModel

class LiveWelcomeEditDialog : BaseDialogFragment() {

    companion object {
        private const val KEY_USER_ID = "key_user_id"

        @JvmStatic
        fun newInstance(sellerUserId: Long): LiveWelcomeEditDialog {
            val dialog = LiveWelcomeEditDialog()
            dialog.arguments = bundleOf(KEY_USER_ID to sellerUserId)
            return dialog
        }
    }

    private lateinit var binding: DialogLiveWelcomeEditBinding

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(LiveWelcomeEditViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before onCreateDialog builds the dialog, or BottomDialog is not
        // applied.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            // With no decor padding and MATCH_PARENT width, the sheet spans the full screen width
            // and is pinned to the bottom.
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.BOTTOM
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogLiveWelcomeEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments are missing, the id is 0, and that 0 is passed to both the load call
        // and the save call.
        val sellerUserId = arguments?.getLong(KEY_USER_ID, 0L) ?: 0L

        binding.tipsText.applyGradientColors(arrayOf("#CE2A51", "#35305F", "#802D7C"))

        binding.contentEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The count includes leading and trailing spaces, but submitWelcome trims before
                // saving. For example, "  hi " shows 5 but saves "hi".
                binding.contentLengthText.text = (s?.toString()?.length ?: 0).toString()
            }

        })

        // Any of these three actions submits and consumes the event. Other actions return false,
        // so default handling goes on.
        binding.contentEdit.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_NEXT
            ) {
                submitWelcome(sellerUserId)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        binding.confirmText.setOnDebounceClick {
            submitWelcome(sellerUserId)
        }

        binding.clearText.setOnClickListener {
            // This only empties the field. Saving afterwards sends an empty string, which the save
            // observer reports as a removal.
            binding.contentEdit.setText("")
        }

        viewModel.saveResultLiveData.observe(this) {
            requireActivity().let {
                if (it is BaseActivity) {
                    it.dismissLoading()
                }
            }
            // first is the content that was sent, and it decides between the removed toast and the
            // set toast.
            val content = it.first
            val response = it.second
            // A null or non-OK response keeps the dialog open for a retry. The toast shows the
            // server's localized message or a network error.
            if (response != null && response.isOk()) {
                if (content.isEmpty()) {
                    ToastUtil.showShortToast(context, getString(R.string.welcome_tips_removed))
                } else {
                    ToastUtil.showShortToast(context, getString(R.string.welcome_tips_set_successfully))
                }
                dismissAllowingStateLoss()
            } else {
                ToastUtil.showShortToast(context, response?.messageI18n ?: getString(R.string.network_error))
            }
        }

        viewModel.welcomeLiveData.observe(this) {
            if (it != null && it.isOk()) {
                // An OK reply with no data leaves the box empty.
                binding.contentEdit.setText(it.data?.content.orEmpty())
            } else {
                ToastUtil.showShortToast(context, it?.messageI18n ?: getString(R.string.network_error))
            }
        }
        viewModel.getLiveWelcome(sellerUserId)
    }

    private fun submitWelcome(sellerUserId: Long) {
        SoftInputUtil.hideSoftInput(context, binding.contentEdit)
        requireActivity().let {
            // Loading is shown only when the host is a BaseActivity, which matches the
            // dismissLoading check in the save observer.
            if (it is BaseActivity) {
                it.showLoading()
            }
        }
        viewModel.saveLiveWelcome(sellerUserId, binding.contentEdit.text?.toString()?.trim().orEmpty())
    }
}
