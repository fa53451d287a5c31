/*
 * Full-screen, transparent popup with report and block actions for a user. showAt labels the block
 * button from the blocked state, shows the window at the top and slides the menu panel in. A tap
 * outside the panel or on block plays the exit animation, and its end dismisses the window. Report
 * dismisses at once with no animation. Register both callbacks before a button can be tapped.
 */
package com.tt.tomato.ui.me.info.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.tt.tomato.R
import com.tt.tomato.databinding.WindowUserMoreBinding
import com.tt.tomato.ktex.setDebounceClickListener
import com.tt.tomato.util.BarUtils
import com.tt.tomato.util.DensityUtil

class UserMorePopupWindow(
    private val context: Context
) : PopupWindow(context) {

    private val binding = WindowUserMoreBinding
        .inflate(
            LayoutInflater.from(context),
            null,
            false
        )

    /**
     * Each animation is loaded once on first use and reused for every show and exit, so its
     * listener is attached only once.
     */
    private val startAnim by lazy {
        createStartAnim()
    }

    private val endAnim by lazy {
        createEndAnim()
    }

    private var onBlockListener: (() -> Unit)? = null
    private var onReportListener: (() -> Unit)? = null

    init {

        contentView = binding.root

        // With clipping off and match-parent size the window can cover the status bar, so the
        // panel's top margin adds the bar height plus 35dp.
        isClippingEnabled = false
        height = WindowManager.LayoutParams.MATCH_PARENT
        width = WindowManager.LayoutParams.MATCH_PARENT
        isTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        (binding.clMain.layoutParams as? FrameLayout.LayoutParams)?.apply {
            topMargin = BarUtils.statusBarHeight() + DensityUtil.dpToPx(35)
        }

        // A tap on the area around the panel closes through the exit animation rather than
        // dismissing at once.
        binding.root.setOnClickListener {
            startExitAnimation()
        }
        binding.btnReport.setDebounceClickListener {
            // Dismiss runs before the callback, so the report listener runs with the popup already
            // closed.
            dismiss()
            onReportListener?.invoke()
        }
        binding.btnBlock.setDebounceClickListener {
            // Block only starts the exit animation, so its listener runs while the popup is still
            // showing; dismissal follows when the animation ends.
            startExitAnimation()
            onBlockListener?.invoke()
        }
    }

    private fun startExitAnimation() {
        binding.clMain.startAnimation(endAnim)
    }

    private fun createStartAnim(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.popup_in_right_top).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    // The root is disabled during the slide-in so an outside tap cannot start the
                    // exit animation partway through entry.
                    binding.root.isEnabled = false
                }

                override fun onAnimationEnd(animation: Animation?) {
                    binding.root.isEnabled = true
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        }
    }

    private fun createEndAnim(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.popup_out_right_top).apply {

            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    // The root is disabled so a second outside tap cannot restart the exit; it is
                    // re-enabled only by the next slide-in.
                    binding.root.isEnabled = false
                }

                override fun onAnimationEnd(animation: Animation?) {
                    dismiss()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        }
    }

    fun setOnBlockListener(listener: (() -> Unit)?) {
        onBlockListener = listener
    }

    fun setOnReportListener(listener: (() -> Unit)?) {
        onReportListener = listener
    }

    fun showAt(targetView: View, isBlocked: Boolean) {
        // The button offers unblock when the user is already blocked and block otherwise.
        if (isBlocked) {
            binding.btnBlock.text = context.getString(R.string.unblack)
        } else {
            binding.btnBlock.text = context.getString(R.string.shielding)
        }
        showAtLocation(
            targetView,
            Gravity.TOP,
            0,
            0
        )
        binding.clMain.startAnimation(startAnim)
    }
}
