/*
 * Shows a badge for a stack of red pack notices. It keeps a list, shows the count only when there
 * is more than one, hides itself when the list is empty, and loops a Lottie animation while it is
 * visible. Every change to the list goes through refresh(), which keeps the number, the view's
 * visibility and the animation in step. The child views are bound in onFinishInflate, so refresh
 * and reset may only run after inflation.
 */
package com.tt.tomato.ui.widget.redpack

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView
import com.tt.tomato.R
import com.tt.tomato.data.im.payload.action.RedPackNotice
import com.tt.tomato.ui.widget.ILiveViewController

class RedPackCountView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), ILiveViewController {
    /**
     * Set in onFinishInflate; if it is read earlier, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var numText: AppCompatTextView
    private lateinit var anim: LottieAnimationView

    private var redPackList = ArrayList<RedPackNotice>()

    private fun refresh() {
        numText.text = redPackList.size.toString()
        // With one pack the view is visible but the number is hidden. INVISIBLE keeps its layout
        // space, so the badge does not shift when the count reaches 2.
        numText.visibility = if (redPackList.size > 1) View.VISIBLE else View.INVISIBLE
        visibility = if (redPackList.size > 0) View.VISIBLE else View.GONE
        if (visibility == View.VISIBLE) {
            // Playing only when the animation is idle means repeated refreshes do not restart it
            // from the first frame.
            if (!anim.isAnimating) {
                anim.playAnimation()
            }
        } else {
            anim.cancelAnimation()
        }
    }

    /**
     * Returns the most recently added red pack without removing it.
     */
    fun get(): RedPackNotice? {
        if (redPackList.size <= 0) return null
        // The last index holds the newest pack, because addRedPack appends. For example, after
        // adding A and then B, this returns B.
        val p = redPackList[redPackList.size - 1]
        refresh()
        return p
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val view = View.inflate(context, R.layout.view_red_pack_count, this)
        numText = view.findViewById(R.id.tv_num)
        anim = view.findViewById(R.id.rp_anim)
    }

    fun set(list: ArrayList<RedPackNotice>) {
        redPackList = list
        refresh()
    }

    /**
     * Hides the view directly instead of calling refresh. The list is cleared in place, so if
     * set() was used, the caller's own list is emptied too.
     */
    override fun reset() {
        redPackList.clear()
        visibility = View.GONE
        anim.cancelAnimation()
    }

    /**
     * Packs are matched by rpId alone, with a linear scan.
     */
    fun hasRedPack(rpId: Long): Boolean {
        for (p in redPackList) {
            if (p.rpId == rpId) {
                return true
            }
        }
        return false
    }

    fun findRedPack(rpId: Long): RedPackNotice? {
        if (redPackList.size <= 0) return null
        for (p in redPackList) {
            if (p.rpId == rpId) {
                return p
            }
        }
        return null
    }

    fun addRedPack(pack: RedPackNotice) {
        redPackList.add(pack)
        refresh()
    }

    /**
     * Removes only the first entry with the same rpId, not the same object. refresh runs even when
     * nothing matched.
     */
    fun removeRedPack(data: RedPackNotice) {
        val iterator = redPackList.iterator()
        while (iterator.hasNext()) {
            val p = iterator.next()
            if (p.rpId == data.rpId) {
                iterator.remove()
                break
            }
        }
        refresh()
    }
}
