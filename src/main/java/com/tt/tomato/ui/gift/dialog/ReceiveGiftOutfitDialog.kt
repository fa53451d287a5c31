/*
 * Dialog that tells the user they have received a gift outfit, showing the sender's avatar and
 * nickname with the outfit's icon, name and length in days. newInstance stores everything in the
 * fragment arguments, and onViewCreated reads it back, falling back to empty strings and zero
 * days. Only the wear button calls the dismiss listener before closing; the cancel button just
 * closes.
 */
package com.tt.tomato.ui.gift.dialog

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
import com.tt.tomato.data.im.payload.action.GiftOutfitNotice
import com.tt.tomato.databinding.DialogReceiveGiftOutfitBinding
import com.tt.tomato.ktex.setOnFilterClickListener
import com.tt.tomato.ktex.setGradientColors
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.base.BaseDialogFragment

class ReceiveGiftOutfitDialog : BaseDialogFragment() {
    companion object {
        private const val KEY_AVATAR = "key_avatar"
        private const val KEY_NICKNAME = "key_nickname"
        private const val KEY_GIFT = "key_gift"

        @JvmStatic
        fun newInstance(
            avatar: String?, nickname: String?, giftInfoEntity: GiftOutfitNotice
        ): ReceiveGiftOutfitDialog {
            // The arguments bundle carries the data, so the values are read back in onViewCreated
            // rather than passed to a constructor.
            return ReceiveGiftOutfitDialog().also {
                it.arguments = bundleOf(
                    KEY_AVATAR to avatar,
                    KEY_NICKNAME to nickname,
                    KEY_GIFT to giftInfoEntity,
                )
            }
        }
    }

    /**
     * Called by the wear button just before the dialog closes.
     */
    private var onDismissListener: (() -> Unit)? = null
    fun setOnDismissListener(listener: (() -> Unit)?) {
        onDismissListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Clears the window padding and sets full width so the layout spans the screen, centered
        // vertically.
        dialog.window?.let { window ->
            window.decorView.setPadding(0, 0, 0, 0)
            val attributes = window.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.gravity = Gravity.CENTER
            window.attributes = attributes
        }
        return dialog
    }

    private lateinit var binding: DialogReceiveGiftOutfitBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogReceiveGiftOutfitBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the listener so the dialog no longer refers to its caller once its view is gone.
        onDismissListener = null
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val avatar = arguments?.getString(KEY_AVATAR, "") ?: ""
        val nickname = arguments?.getString(KEY_NICKNAME, "") ?: ""
        // A missing gift gives null here; the lines below then use an empty name and icon and zero
        // days.
        val giftOutfit = arguments?.getParcelable<GiftOutfitNotice>(KEY_GIFT)
        val giftName = giftOutfit?.sceneName ?: ""
        val giftIcon = giftOutfit?.sceneUrl ?: ""
        val giftDay = giftOutfit?.days ?: 0
        binding.tvGiftInfo.setGradientColors(
            colors = arrayOf("#FF38F4", "#1A94FE")
        )
        binding.tvName.setGradientColors(
            colors = arrayOf("#FF38F4", "#1A94FE")
        )
        val giftIconLoaderBuilder = ImageLoader.Builder(context)
        // Label and bubble outfits keep their own shape. Every other outfit, including a missing
        // one, gets a circular crop and a round placeholder.
        if (!(giftOutfit?.isLabel() ?: false) && !(giftOutfit?.isBubble() ?: false)) {
            giftIconLoaderBuilder.placeholder(R.drawable.bg_placeholder_circle)
            giftIconLoaderBuilder.circleCrop()
        }
        giftIconLoaderBuilder.build().loadUrl(giftIcon, binding.ivGiftInfo)

        ImageLoader.Builder(context).placeholder(R.drawable.bg_placeholder_circle)
            .error(R.drawable.ic_avatar_default).circleCrop().build()
            .loadUrl(avatar, binding.ivAvatar)
        binding.tvName.text = nickname
        // Shows the name and then the day count, for example "Crown *7D" for a name "Crown" and 7
        // days.
        binding.tvGiftInfo.text = "$giftName *${giftDay}D"
        binding.btnCancel.setOnClickListener {
            // dismissAllowingStateLoss does not throw when the fragment's state is already saved.
            dismissAllowingStateLoss()
        }
        // Calls the listener first, then closes the dialog.
        binding.btnWear.setOnFilterClickListener(onFilterClick = {
            onDismissListener?.invoke()
            dismissAllowingStateLoss()
        })
    }
}
