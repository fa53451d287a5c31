/*
 * Binds a gift grid in which each cell shows the image, a multiplier bubble and an amount, and
 * answers taps with a bounce, a sound and item-click dispatch. One bobbing price tag runs on the
 * cell at holder position 0 until refreshGiftItem or stopPriceAnim cancels it. After that, the
 * shared priceAnimSkipped flag stops later binds from restarting it. mergeGifts adds incoming
 * amounts into the existing rows.
 */
package com.tt.tomato.ui.animal_park.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.animal_park.GiftInfo
import com.tt.tomato.ktex.loadImageWithPlaceholders
import com.tt.tomato.ui.animal_park.AnimalParkHelper
import com.tt.tomato.ui.animal_park.textview.GilroyHeavyItalicTextView
import com.tt.tomato.ui.animal_park.utils.SoundUtil
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.NumberFormater

/**
 * Gift grid adapter. The send-gift sound is loaded each time the fragment builds its view, and
 * stopPriceAnim releases it.
 */
class AnimalParkGiftAdapter :
    BaseQuickAdapter<GiftInfo, BaseViewHolder>(R.layout.animal_park_item_gift_layout) {

    /**
     * Set by refreshGiftItem and never cleared in this class, so once set, the price tag stays
     * hidden for the adapter's lifetime.
     */
    private var priceAnimSkipped = false
    /**
     * The single running price animation. A new start, a refresh or stopPriceAnim cancels it, and
     * its cancel listener hides the container it animated.
     */
    private var priceAnimator: ObjectAnimator? = null

    override fun convert(helper: BaseViewHolder, item: GiftInfo?) {
        if (item == null) return
        val ivIconView = helper.getView<AppCompatImageView>(R.id.iv)
        // Fresh, unstarted animators are built on each bind and captured by the click listener
        // below, so every rebind ties taps to this holder's current views.
        val ivIconViewBounceAnimator = createBounceAnimator(ivIconView)
        val ivDiamondsContainerView = helper.getView<LinearLayoutCompat>(R.id.ll_diamonds)
        val ivDiamondsContainerViewBounceAnimator = createBounceAnimator(ivDiamondsContainerView)
        val ivDiamondsView = helper.getView<AppCompatImageView>(R.id.iv_diamonds)
        val tvGiftDiamondsView = helper.getView<AppCompatTextView>(R.id.tv_gift_diamonds)
        val flTimesContainerView = helper.getView<FrameLayout>(R.id.fl_times_container)
        val tvTimesView = helper.getView<AppCompatTextView>(R.id.tv_times)
        val priceContainerView = helper.getView<LinearLayoutCompat>(R.id.ll_price)
        val tvPriceView = helper.getView<AppCompatTextView>(R.id.tv_price)

        tvTimesView.typeface = GilroyHeavyItalicTextView.typeface

        ivIconView.loadImageWithPlaceholders(
            context = mContext,
            imageUrl = item.imgUrl,
            placeholderResId = R.drawable.ic_zoo_placeholder,
            errorResId = R.drawable.ic_zoo_placeholder
        )
        tvTimesView.text = "x" + item.multiple
        val finalDiamonds = item.amount
        // A zero or negative amount shows the Send label without the diamond icon and leaves the
        // cell unselected; a positive amount shows the formatted count and selects the cell.
        if (finalDiamonds <= 0) {
            tvGiftDiamondsView.text = mContext.getString(R.string.Send)
            ivDiamondsView.visibility = View.GONE
            helper.itemView.isSelected = false
        } else {
            tvGiftDiamondsView.text = NumberFormater.formatKilo(finalDiamonds)
            ivDiamondsView.visibility = View.VISIBLE
            helper.itemView.isSelected = true
        }
        tvPriceView.text = item.price.toString()
        AnimalParkHelper.setBubbleBackground(item.multiple, flTimesContainerView)
        // 添加点击事件
        helper.itemView.setOnClickListener {
            onGiftClick(
                holder = helper,
                giftAdapter = this,
                iconBounceAnimator = ivIconViewBounceAnimator,
                diamondsBounceAnimator = ivDiamondsContainerViewBounceAnimator,
                view = it
            )
        }

        // Uses the raw holder position, which counts headers. Every other cell hides the tag so
        // that a recycled view does not keep it.
        if (helper.adapterPosition == 0 && !priceAnimSkipped) {
            startPriceAnim(priceContainerView)
        } else {
            priceContainerView.visibility = View.GONE
        }
    }

    private fun startPriceAnim(priceContainer: LinearLayoutCompat) {
        // Cancelling fires the old listener, which hides its container. Visibility is set only
        // afterwards, so a rebound view is not left hidden.
        priceAnimator?.cancel()
        priceContainer.visibility = View.VISIBLE

        // Moves 0 to -3 dp to 0 over 500 ms at constant speed, repeating until cancelled.
        priceAnimator = ObjectAnimator.ofFloat(
            priceContainer,
            "translationY",
            0f,
            -DensityUtil.dpToPx(3).toFloat(),
            0f
        ).apply {
            repeatCount = ObjectAnimator.INFINITE
            duration = 500
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    priceContainer.visibility = View.GONE
                }
            })
            start()
        }
    }

    private fun onGiftClick(
        holder: BaseViewHolder,
        giftAdapter: AnimalParkGiftAdapter,
        iconBounceAnimator: ObjectAnimator,
        diamondsBounceAnimator: ObjectAnimator,
        view: View
    ) {
        // Read at tap time because the holder may have moved. NO_POSITION means the holder is
        // unbound, and the tap is dropped without bounce or sound.
        val currentPosition = holder.adapterPosition
        if (currentPosition == RecyclerView.NO_POSITION) return
        // Converts to a data index: position 3 with one header reports item 2.
        giftAdapter.setOnItemClick(view, currentPosition - giftAdapter.headerLayoutCount)
        iconBounceAnimator.start()
        diamondsBounceAnimator.start()

        // 播放点击音效
        SoundUtil.play()
    }

    private fun createBounceAnimator(targetView: View): ObjectAnimator {
        // Scales both axes 1 to 0.9 to 1 over 200 ms and is restarted on each tap.
        return ObjectAnimator.ofPropertyValuesHolder(
            targetView,
            PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.9f, 1.0f),
            PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.9f, 1.0f)
        ).apply { duration = 200 }
    }

    fun refreshGiftItem(giftCode: Long, position: Int) {
        // Negative positions are ignored. The flag is set before the posted rebind runs, so
        // position 0 rebinds with its tag hidden.
        if (position >= 0) {
            notifyItemChanged(position)
            priceAnimSkipped = true
            priceAnimator?.cancel()
        }
    }

    fun mergeGifts(gifts: List<GiftInfo>) {
        // Adds every matching incoming amount in place and drops unmatched gifts. For example, a
        // row at 2 with two entries of 3 and 1 for its code ends at 6 and is notified twice.
        for (i in data.indices) {
            for (j in gifts.indices) {
                if (data[i].giftCode == gifts[j].giftCode) {
                    data[i].amount += gifts[j].amount
                    notifyItemChanged(i)
                }
            }
        }
    }

    fun stopPriceAnim() {
        // Also hides the price tag through the cancel listener.
        SoundUtil.release()
        priceAnimator?.cancel()
    }
}
