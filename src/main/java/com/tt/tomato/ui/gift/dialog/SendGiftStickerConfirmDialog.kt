/*
 * Shows a centered, full-width confirmation before a gift merchandise trade, with the gift image,
 * name, price and a tip that highlights the trade cycle. newInstance packs the display values into
 * the fragment arguments and sets the callback directly. onViewCreated then reads those arguments
 * in bindContent and wires the buttons. Confirming stores whether the prompt should appear again,
 * calls onConfirm and dismisses, while closing only dismisses.
 */
package com.tt.tomato.ui.gift.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import com.tt.tomato.R
import com.tt.tomato.databinding.DialogSendGiftStickerConfirmBinding
import com.tt.tomato.ktex.setSafeClickListener
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.base.BaseDialogFragment
import com.tt.tomato.ui.gift.utils.GiftSharedPreUtils

/**
 * @desc：礼物周边交易确认弹窗
 */
class SendGiftStickerConfirmDialog : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(
            giftName: String,
            giftUrl: String,
            price: String,
            tradeCycle: Int,//交易周期
            isRoom: Boolean,//是否是房间交易 false-个人
            callback: Callback
        ): SendGiftStickerConfirmDialog {
            // These argument keys must match the ones read back in bindContent; the trade cycle is
            // stored as an Int and turned into text only when the tip is built.
            val fragment = SendGiftStickerConfirmDialog().apply {
                arguments = bundleOf(
                    "key_name" to giftName,
                    "key_url" to giftUrl,
                    "key_price" to price,
                    "key_duration" to tradeCycle,
                    "key_is_room" to isRoom
                )
            }
            fragment.setCallback(callback)
            return fragment
        }
    }

    private lateinit var binding: DialogSendGiftStickerConfirmBinding
    /**
     * Held only in this field, not in the arguments bundle, so it stays null until setCallback
     * runs; the confirm button calls it through a safe call.
     */
    private var callback: Callback? = null
    /**
     * Filled from the arguments in bindContent and later passed along when the confirm button
     * writes the preference.
     */
    private var isRoom = false//是否是房间交易 false-个人

    interface Callback {
        fun onConfirm()
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.also {
            // Removing the decor padding together with the MATCH_PARENT width lets the content
            // span the full window width.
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
        binding = DialogSendGiftStickerConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
        initClickListeners()
    }

    @SuppressLint("SetTextI18n")
    private fun bindContent() {
        val giftName = arguments?.getString("key_name").orEmpty()
        val giftUrl = arguments?.getString("key_url").orEmpty()
        val price = arguments?.getString("key_price").orEmpty()
        // A missing key or missing arguments both give 0, so the tip then shows "0".
        val duration =
            (arguments?.getInt("key_duration") ?: 0).toString()//交易周期 value是数字

        isRoom = arguments?.getBoolean("key_is_room") ?: false

        ImageLoader.Builder(context).build().loadUrl(giftUrl, binding.ivGift)
        binding.tvGiftName.text = giftName
        binding.tvPrice.text = price
        binding.tvContent.text = buildSellTips(isRoom, duration)
    }

    //高亮交易周期，房间交易时括号起的后半段也高亮
    private fun buildSellTips(isRoom: Boolean, duration: String): SpannableStringBuilder {
        val textHighLight: String = when (isRoom) {
            true -> {
                val tip = getString(R.string.send_sticker_gifts_tips_b)
                String.format(tip, duration)
            }

            false -> {
                val tip = getString(R.string.send_sticker_gifts_tips)
                String.format(tip, duration)
            }
        }
        val gold = resources.getColor(R.color.c_1A94FE,null)

        val spannableString = SpannableStringBuilder(textHighLight)

        // Only the first match is colored: with duration "7", the first "7" in the formatted text
        // is highlighted, even if the template places a 7 earlier. If the text is not found, no
        // span is set.
        val durationStart = textHighLight.indexOf(duration)
        if (durationStart != -1) {
            spannableString.setSpan(
                ForegroundColorSpan(gold),
                durationStart,
                durationStart + duration.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        if (isRoom) {
            // For room trades, everything from the first ASCII "(" to the end of the text is also
            // colored; a text without that character gets no second span.
            val endParenthesis = textHighLight.indexOf("(")
            if (endParenthesis != -1) {
                spannableString.setSpan(
                    ForegroundColorSpan(gold),
                    endParenthesis,
                    textHighLight.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }

        return spannableString
    }

    private fun initClickListeners() {
        binding.ivClose.setSafeClickListener {
            dismissAllowingStateLoss()
        }
        //交易
        binding.btnVerify.setSafeClickListener {
            //勾选表示不再提醒 所以传出去需要反向一下
            val selected = binding.cbNotRemindAgain.isChecked
            // The flag is written before the callback runs, and the trade type is passed with it;
            // a checked box stores false.
            GiftSharedPreUtils.setNeedConfirm(!selected, isRoom)
            callback?.onConfirm()
            dismissAllowingStateLoss()
        }
    }
}
