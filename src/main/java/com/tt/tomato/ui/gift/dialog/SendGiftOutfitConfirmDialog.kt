/*
 * Shows a full-width, centered confirmation for sending an outfit gift, either to one receiver or
 * to several receivers. The companion factories store the mode flag, the gift entity and the
 * receiver data in the arguments. onCreateView reads the flag to inflate one of two layouts, and
 * onViewCreated reads the rest of the arguments to fill the matching binding. Pressing confirm
 * shows a progress bar and then invokes the callback passed to setConfirmCallback. While that bar
 * is visible, both buttons do nothing, so the dialog stays open until the caller dismisses it.
 */
package com.tt.tomato.ui.gift.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.tt.tomato.R
import com.tt.tomato.data.model.GiftOutfitEntity
import com.tt.tomato.databinding.DialogSendGiftOutfitConfirmBinding
import com.tt.tomato.databinding.DialogSendGiftOutfitConfirmMultiBinding
import com.tt.tomato.ktex.applyGradientColors
import com.tt.tomato.ktex.setOnSafeClick
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.base.BaseDialogFragment
import com.tt.tomato.util.SpannableStringBuilderUtil
import com.tt.tomato.util.DensityUtil

class SendGiftOutfitConfirmDialog : BaseDialogFragment() {

    /**
     * Set in onCreateView before any view exists; onViewCreated relies on it to choose which bind
     * method runs.
     */
    private var isMulti = false
    /**
     * Only one of the two bindings is assigned, matching isMulti; the bind methods use ?.apply, so
     * the other binding's code is skipped.
     */
    private var singleBinding: DialogSendGiftOutfitConfirmBinding? = null
    private var multiBinding: DialogSendGiftOutfitConfirmMultiBinding? = null
    private var confirmCallback: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.apply {
                // Clearing the decor padding, together with MATCH_PARENT width, lets the layout
                // itself decide its horizontal margins instead of the window frame.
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
        // Missing arguments fall back to the single-receiver layout.
        isMulti = arguments?.getBoolean(KEY_MULTI) ?: false
        if (isMulti) {
            val binding = DialogSendGiftOutfitConfirmMultiBinding.inflate(inflater, container, false)
            multiBinding = binding
            return binding.root
        } else {
            val binding = DialogSendGiftOutfitConfirmBinding.inflate(inflater, container, false)
            singleBinding = binding
            return binding.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the callback when the view goes away means a confirm click can no longer reach
        // the caller; set it again if the view is recreated.
        confirmCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps do not close the dialog, so only the cancel button or the
        // caller can dismiss it.
        isCancelable = false
        // Without a gift entity there is nothing to show, so the dialog closes and binding is
        // skipped entirely.
        val gift: GiftOutfitEntity = arguments?.getParcelable(KEY_ENTITY) ?: run {
            dismissAllowingStateLoss()
            return
        }
        if (isMulti) {
            val avatars = arguments?.getStringArrayList(KEY_MULTI_AVATAR) ?: emptyList()
            bindMultiView(avatars, gift)
        } else {
            val avatar = arguments?.getString(KEY_SINGLE_AVATAR) ?: ""
            val name = arguments?.getString(KEY_SINGLE_NAME) ?: ""
            bindSingleView(avatar, name, gift)
        }
    }

    /**
     * A null callback means confirm only shows the loading spinner; the caller is expected to
     * dismiss the dialog once its send finishes.
     */
    fun setConfirmCallback(callback: (() -> Unit)?) {
        this.confirmCallback = callback
    }

    @SuppressLint("SetTextI18n")
    private fun bindSingleView(receiverAvatar: String, receiverName: String, entity: GiftOutfitEntity) {
        singleBinding?.apply {
            tvGiftInfo.applyGradientColors(arrayOf("#FF38F4", "#1A94FE"))
            tvReceiveName.applyGradientColors(arrayOf("#FF38F4", "#1A94FE"))
            // For example, a sceneName of "Crown" with days 7 gives "Crown *7D".
            tvGiftInfo.text = entity.sceneName + " *" + entity.days + "D"
            tvReceiveName.text = receiverName
            ImageLoader.Builder(context)
                .apply {
                    // Labels and bubbles are shown as-is, other outfits get a round placeholder and crop
                    if (!entity.isLabel() && !entity.isBubble()) {
                        placeholder(R.drawable.bg_placeholder_circle)
                        circleCrop()
                    }
                }
                .build()
                .loadUrl(entity.sceneUrl, ivGift)
            ImageLoader.Builder(context)
                .placeholder(R.drawable.bg_placeholder_circle)
                .error(R.drawable.ic_avatar_default)
                .circleCrop()
                .build()
                .loadUrl(receiverAvatar, ivReceiveAvatar)
            // A missing price counts as 0, and the count is 1 because there is exactly one
            // receiver.
            bindTips(tvTips, entity.scenePrice ?: 0, 1)

            btnCancel.setOnClickListener {
                // A visible progress bar marks a send in progress, so cancel is ignored until the
                // caller finishes.
                if (pbLoading.isVisible) return@setOnClickListener
                dismissAllowingStateLoss()
            }
            btnVerify.setOnSafeClick {
                if (pbLoading.isVisible) return@setOnSafeClick
                // Shown before invoking, so a repeated tap during the send returns early; nothing
                // in this class hides it again.
                pbLoading.isVisible = true
                confirmCallback?.invoke()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindMultiView(avatarList: List<String>, entity: GiftOutfitEntity) {
        multiBinding?.apply {
            ImageLoader.Builder(context)
                .apply {
                    // Labels and bubbles are shown as-is, other outfits get a round placeholder and crop
                    if (!entity.isLabel() && !entity.isBubble()) {
                        placeholder(R.drawable.bg_placeholder_circle)
                        circleCrop()
                    }
                }
                .build()
                .loadUrl(entity.sceneUrl, ivGift)
            // The count shown is simply the number of avatar URLs passed in.
            tvAvatarCount.text = avatarList.size.toString()
            mavAvatar.setAvatars(avatarList)
            tvGiftInfo.text = entity.sceneName + " *" + entity.days + "D"
            // The total is the unit price times the receiver count; for example, 50 with 3 avatars
            // gives 150.
            bindTips(tvTips, entity.scenePrice ?: 0, avatarList.size)
            btnCancel.setOnClickListener {
                if (pbLoading.isVisible) return@setOnClickListener
                dismissAllowingStateLoss()
            }
            btnVerify.setOnSafeClick {
                if (pbLoading.isVisible) return@setOnSafeClick
                pbLoading.isVisible = true
                confirmCallback?.invoke()
            }
        }
    }

    /**
     * Formats the tips resource with the total price and highlights the price text in the accent
     * color at size 18. It then puts a diamond image over the first "#" character of the formatted
     * text.
     */
    private fun bindTips(textView: AppCompatTextView, price: Int, count: Int) {
        val priceCount = "${price * count}"
        val tips = String.format(getString(R.string.send_gift_outfit_confirm_tips), priceCount)
        // Taken from the formatted string, because the price text inserted by the format shifts
        // the positions of later characters.
        val startIndex = tips.indexOf("#")
        val ssb = SpannableStringBuilderUtil.highlightTextWithFlags(
            tips,
            priceCount,
            textView.resources.getColor(R.color.c_FF8900, null), 18,
        )
        // The "#" placeholder in the tips text is replaced by a diamond icon
        ContextCompat.getDrawable(requireContext(), R.drawable.icon_gift_outfit_confirm_diamond)
            ?.apply {
                // ImageSpan draws the drawable using its bounds, so an 18dp square has to be set
                // before the span is created.
                val posSize = DensityUtil.dpToPx(18)
                setBounds(0, 0, posSize, posSize)
                // ALIGN_CENTER only exists from API 29 (Q); older versions fall back to bottom
                // alignment.
                val imageSpan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ImageSpan(this, DynamicDrawableSpan.ALIGN_CENTER)
                } else {
                    ImageSpan(this, DynamicDrawableSpan.ALIGN_BOTTOM)
                }
                // The span covers exactly one character, the "#", and EXCLUSIVE_EXCLUSIVE keeps
                // text inserted at either edge outside the image.
                ssb.setSpan(imageSpan, startIndex, startIndex.inc(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        textView.text = ssb
    }


    companion object {
        private const val KEY_SINGLE_AVATAR = "key_single_avatar"
        private const val KEY_SINGLE_NAME = "key_single_name"
        private const val KEY_MULTI_AVATAR = "key_multi_avatar"
        private const val KEY_ENTITY = "key_entity"
        private const val KEY_MULTI = "key_is_multi"

        /**
         * The avatar list is copied into an ArrayList, so onViewCreated can read it back with
         * getStringArrayList.
         */
        fun newMultiInstance(
            avatarList: List<String>,
            giftOutfitEntity: GiftOutfitEntity
        ): SendGiftOutfitConfirmDialog {
            return SendGiftOutfitConfirmDialog().apply {
                arguments = bundleOf(
                    KEY_MULTI to true,
                    KEY_MULTI_AVATAR to ArrayList(avatarList),
                    KEY_ENTITY to giftOutfitEntity
                )
            }
        }

        /**
         * The name is passed before the avatar here, and each value is stored under its own key,
         * so the argument order of callers matters.
         */
        fun newSingleInstance(
            receiverName: String,
            receiverAvatar: String,
            giftOutfitEntity: GiftOutfitEntity
        ): SendGiftOutfitConfirmDialog {
            return SendGiftOutfitConfirmDialog().apply {
                arguments = bundleOf(
                    KEY_MULTI to false,
                    KEY_SINGLE_NAME to receiverName,
                    KEY_SINGLE_AVATAR to receiverAvatar,
                    KEY_ENTITY to giftOutfitEntity
                )
            }
        }
    }
}
