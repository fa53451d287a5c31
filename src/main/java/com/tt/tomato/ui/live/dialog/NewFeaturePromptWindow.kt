/*
 * Shows a new-feature hint in a popup, centred horizontally above a target view. show waits for
 * the target's next pre-draw, when its size is known. It then measures the popup content without
 * limits and offsets a drop-down so the popup sits above the anchor. If the popup is already
 * showing, it is closed and shown again.
 */
package com.tt.tomato.ui.live.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.OneShotPreDrawListener
import com.tt.tomato.databinding.WindowNewFeaturePromptBinding

class NewFeaturePromptWindow(
    context: Context,
) : PopupWindow(context) {

    private val binding =
        WindowNewFeaturePromptBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        contentView = binding.root
        isClippingEnabled = false
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        isTouchable = true
        isOutsideTouchable = true
        // The transparent background, together with isOutsideTouchable, lets a tap outside the
        // popup close it.
        setBackgroundDrawable(ColorDrawable(0))
    }

    fun show(targetView: View) {
        OneShotPreDrawListener.add(targetView) {
            contentView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                ),
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )
            val contentWidth = contentView.measuredWidth
            val contentHeight = contentView.measuredHeight + targetView.height

            // Centring example: a 200px-wide target and 120px-wide content give an xOff of 40.
            val xOff = (targetView.width - contentWidth) / 2
            // showAsDropDown places the popup below the anchor, so lifting it by the content
            // height plus the target height puts it above. For example, a 40px target and 60px
            // content give a yOff of -100.
            val yOff = -contentHeight

            if (isShowing) {
                dismiss()
            }

            showAsDropDown(targetView, xOff, yOff)
        }
    }
}
