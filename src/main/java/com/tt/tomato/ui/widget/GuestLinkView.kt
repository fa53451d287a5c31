/*
 * Shows a link control whose look follows a three-value State, plus a count badge. setState stores
 * the state. For LINKING it plays a Lottie asset; for LINK and LINKED it stops any animation and
 * shows a static icon. setPointNum stores a number and formats the badge, and the getters return
 * the stored values.
 */
package com.tt.tomato.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import com.airbnb.lottie.LottieAnimationView
import com.tt.tomato.R

class GuestLinkView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class State {
        LINK, LINKING, LINKED
    }

    private var animationView: LottieAnimationView
    private var countView: AppCompatTextView
    private var pointNum = 0
    private var currentState = State.LINK

    init {
        val view = View.inflate(context, R.layout.view_guest_link, this)
        animationView = view.findViewById(R.id.iv_guestlive)
        countView = view.findViewById(R.id.tv_count)
    }


    private fun startLinkAnimation() {
        // The guard keeps a repeated LINKING from restarting the animation from its start.
        if (!animationView.isAnimating) {
            animationView.setAnimation("lottie/sitdown_joining.json")
            animationView.playAnimation()
        }
    }

    private fun stopLinkAnimation() {
        if (animationView.isAnimating) {
            animationView.cancelAnimation()
        }
    }

    fun setPointNum(pointNum: Int) {
        this.pointNum = pointNum
        // Zero or a negative number hides the badge with INVISIBLE, which keeps its space. 1 to 99
        // shows the number. For example, 150 shows "99+" while getWaitNum still returns 150.
        if (pointNum > 0) {
            countView.visibility = View.VISIBLE
            if (pointNum < 100) {
                countView.text = pointNum.toString()
            } else {
                countView.text = "99+"
            }
        } else {
            countView.visibility = View.INVISIBLE
        }
    }


    fun getState(): State {
        return currentState
    }

    fun setState(state: State) {
        this.currentState = state
        when (state) {
            State.LINK -> {
                stopLinkAnimation()
                animationView.setImageResource(R.drawable.icon_live_link)
            }
            // LINKING sets no static icon and relies on the animation alone.
            State.LINKING -> startLinkAnimation()
            State.LINKED -> {
                stopLinkAnimation()
                animationView.setImageResource(R.drawable.icon_live_linked)

            }
        }
    }

    fun getWaitNum(): Int {
        return pointNum
    }

}
