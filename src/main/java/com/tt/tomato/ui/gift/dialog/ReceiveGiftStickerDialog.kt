/*
 * Shows a centered, full-width dialog announcing a received sticker gift, with the sender name
 * highlighted, the gift image loaded by URL and a five-second countdown on the confirm button
 * before it closes itself. newInstance packs the name and URL into arguments that onViewCreated
 * reads back. A companion flag is set when the view is inflated and cleared on cancel or dismiss,
 * so callers can check isShowing.
 */
package com.tt.tomato.ui.gift.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.tt.tomato.R
import com.tt.tomato.databinding.DialogReceiveGiftStickerBinding
import com.tt.tomato.ktex.clickListener
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.base.BaseDialogFragment
import com.tt.tomato.util.SpannableStringBuilderUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReceiveGiftStickerDialog : BaseDialogFragment() {

    private lateinit var binding: DialogReceiveGiftStickerBinding

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and tracks whether any such
         * dialog is up.
         */
        private var showing = false

        @JvmStatic
        fun newInstance(name: String?, url: String?): ReceiveGiftStickerDialog {
            val fragment = ReceiveGiftStickerDialog()
            // Null inputs are stored as empty strings, so onViewCreated never reads a missing
            // value from this factory.
            fragment.arguments = bundleOf(
                "key_name" to (name ?: ""),
                "key_url" to (url ?: "")
            )
            return fragment
        }

        @JvmStatic
        fun isShowing() = showing
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let { w ->
            w.decorView.setPadding(0, 0, 0, 0)
            val lp = w.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.CENTER
            w.attributes = lp
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        showing = true
        binding = DialogReceiveGiftStickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val name = arguments?.getString("key_name") ?: ""
        val giftUrl = arguments?.getString("key_url") ?: ""

        // 文案与高亮
        val rawText = getString(R.string.receive_sticker_gifts)
        // The name fills the placeholder in the resource string and is passed again as the part to
        // highlight.
        val fullText = String.format(rawText, name)
        binding.tvGiftName.text = SpannableStringBuilderUtil
            .highlightTextWithFlags(
                fullText,
                name,
                resources.getColor(R.color.c_1A94FE, null),
                18
            )

        // 加载图片
        ImageLoader.Builder(context).build().loadUrl(giftUrl, binding.ivGift)

        // 初始按钮文案增加倒计时
        binding.btnVerify.text = "${getString(R.string.ok)}(5)"

        // 关闭按钮
        binding.ivClose.clickListener {
            dismissAllowingStateLoss()
        }

        // 点击 OK/验证 也关闭
        binding.btnVerify.clickListener {
            dismissAllowingStateLoss()
        }

        // 5 秒自动关闭 + 倒计时刷新
        lifecycleScope.launch {
            // The button shows 5, 4, 3, 2, 1 for one second each, then the dialog closes. The loop
            // runs in lifecycleScope, so it ends if the fragment is destroyed first.
            var count = 5
            while (count > 0) {
                binding.btnVerify.text = "${getString(R.string.ok)}($count)"
                delay(1000)
                count--
            }
            dismissAllowingStateLoss()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        showing = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Both onCancel and onDismiss reset the flag, and resetting it twice does no harm.
        showing = false
    }
}
