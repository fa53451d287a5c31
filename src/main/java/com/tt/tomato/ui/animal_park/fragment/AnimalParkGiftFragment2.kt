/*
 * Shows up to eight gift tiles, split into a land group and an ocean group, and binds one GiftInfo
 * to each tile. setGiftList first clears selection and the gift-to-view map, then binds gifts by
 * list position through setGiftInfo, which records each tile in giftViewMap. A tap hands the send
 * to the base class's onSendGift and plays a scale animation and a sound. onRepeatChanged and
 * hidePrices work only on tiles in that map, and a looping price hint appears once, on the first
 * tile. initLazyView must run before setGiftList, because clearSelection reads the lateinit views.
 */
package com.tt.tomato.ui.animal_park.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tt.tomato.R
import com.tt.tomato.data.model.GiftSend
import com.tt.tomato.data.model.animal_park.AnimalParkRepeat
import com.tt.tomato.data.model.animal_park.GiftInfo
import com.tt.tomato.ktex.loadImage
import com.tt.tomato.ui.animal_park.AnimalParkHelper
import com.tt.tomato.ui.animal_park.AnimalParkTextView
import com.tt.tomato.ui.animal_park.textview.GilroyHeavyItalicTextView
import com.tt.tomato.ui.animal_park.utils.SoundUtil
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.NumberFormater

class AnimalParkGiftFragment2 : BaseAnimalParkGiftFragment() {

    override fun getContentLayoutId(): Int = R.layout.fragment_animal_park_gift2_layout

    private lateinit var landContainer: View
    private lateinit var landItemSub1: View
    private lateinit var landItemSub2: View
    private lateinit var landItemSub3: View
    private lateinit var landItem: View
    private lateinit var oceanContainer: View
    private lateinit var oceanItemSub1: View
    private lateinit var oceanItemSub2: View
    private lateinit var oceanItemSub3: View
    private lateinit var oceanItem: View

    /**
     * Maps each bound gift to its tile. Lookups in onRepeatChanged go through GiftInfo equality,
     * and clearSelection empties the map on every new list.
     */
    private val giftViewMap = HashMap<GiftInfo, View>()

    /**
     * For each gift in the repeat, every map entry is scanned, and each matching entry gets that
     * gift's amount added and its tile selected. For example, a tile showing amount 3 that meets a
     * repeat gift of amount 2 shows 5, formatted by formatKilo. A null repeat does nothing beyond
     * the super call.
     */
    override fun onRepeatChanged(repeat: AnimalParkRepeat?) {
        super.onRepeatChanged(repeat)
        repeat?.let {
            for (gift in repeat.giftInfos) {
                val entries = giftViewMap.entries
                for (entry in entries) {
                    val giftInfo = entry.key
                    if (gift == giftInfo) {
                        addGiftAmount(gift, giftInfo, entry.value)
                        entry.value.isSelected = true
                    }
                }
            }
            hidePrices()
        }
    }

    override fun initLazyView(contentView: View?) {
        super.initLazyView(contentView)
        contentView?.let {
            llRank = contentView.findViewById(R.id.ll_rank)
            landContainer = contentView.findViewById(R.id.land_bg)
            landItemSub1 = contentView.findViewById(R.id.land_item_sub1)
            landItemSub2 = contentView.findViewById(R.id.land_item_sub2)
            landItemSub3 = contentView.findViewById(R.id.land_item_sub3)
            landItem = contentView.findViewById(R.id.land_item)
            // Clears the tile background of the two main items. For these two, selectContainer
            // toggles landContainer or oceanContainer instead.
            landItem.findViewById<View>(R.id.bg_container).setBackgroundResource(0)
            oceanContainer = contentView.findViewById(R.id.ocean_bg)
            oceanItemSub1 = contentView.findViewById(R.id.ocean_item_sub1)
            oceanItemSub2 = contentView.findViewById(R.id.ocean_item_sub2)
            oceanItemSub3 = contentView.findViewById(R.id.ocean_item_sub3)
            oceanItem = contentView.findViewById(R.id.ocean_item)
            oceanItem.findViewById<View>(R.id.bg_container).setBackgroundResource(0)
        }
    }

    /**
     * Indices 0 to 2 fill the land sub tiles and 3 the main land tile, and indices 4 to 7 fill the
     * ocean tiles in the same order. Gifts past index 7 are ignored, and with fewer than eight
     * gifts the remaining tiles keep whatever they were bound to before.
     */
    override fun setGiftList(gifts: List<GiftInfo>) {
        clearSelection()
        for (index in gifts.indices) {
            when (index) {
                0 -> setGiftInfo(gifts[index], landItemSub1, index)
                1 -> setGiftInfo(gifts[index], landItemSub2, index)
                2 -> setGiftInfo(gifts[index], landItemSub3, index)
                3 -> setGiftInfo(gifts[index], landItem, index)
                4 -> setGiftInfo(gifts[index], oceanItemSub1, index)
                5 -> setGiftInfo(gifts[index], oceanItemSub2, index)
                6 -> setGiftInfo(gifts[index], oceanItemSub3, index)
                7 -> setGiftInfo(gifts[index], oceanItem, index)
            }
        }
    }

    override fun onGiftSendSuccess(giftInfo: GiftInfo, giftSend: GiftSend?) {
        hidePrices()
    }

    private var priceAnimator: ObjectAnimator? = null

    private fun setGiftInfo(gift: GiftInfo?, rootView: View?, index: Int?) {
        if (rootView == null || gift == null) return
        val bgView = rootView.findViewById<View>(R.id.bg_container)
        val ivGift = rootView.findViewById<AppCompatImageView>(R.id.iv)
        // A fresh pair of press animators is built on every bind and captured by this tile's click
        // listener below.
        val ivGiftAnimator = createScaleAnimator(ivGift)
        val llGiftDiamonds = rootView.findViewById<LinearLayoutCompat>(R.id.ll_diamonds)
        val llGiftDiamondsAnimator = createScaleAnimator(llGiftDiamonds)
        val ivGiftItemDiamonds = rootView.findViewById<AppCompatImageView>(R.id.iv_diamonds)
        val tvGiftDiamonds = rootView.findViewById<AppCompatTextView>(R.id.tv_gift_diamonds)
        val flBubbleContainer = rootView.findViewById<FrameLayout>(R.id.fl_times_container)
        val tvTimes = rootView.findViewById<AnimalParkTextView>(R.id.tv_times)
        val llPrice = rootView.findViewById<LinearLayoutCompat>(R.id.ll_price)
        val tvPrice = rootView.findViewById<AppCompatTextView>(R.id.tv_price)
        tvTimes.setTypeFace(GilroyHeavyItalicTextView.typeface)
        ivGift.loadImage(
            context,
            gift.imgUrl,
            R.drawable.ic_zoo_placeholder,
            R.drawable.ic_zoo_placeholder
        )
        tvTimes.text = "x${gift.multipleV2}"
        val amount = gift.amount
        // A zero or negative amount shows the Send label, hides the diamond icon and unselects the
        // tile. A positive amount shows the formatted count, selects the tile and, for a main
        // tile, also selects its group container.
        if (amount <= 0) {
            tvGiftDiamonds.text = getString(R.string.Send)
            ivGiftItemDiamonds.visibility = View.GONE
            rootView.isSelected = false
        } else {
            tvGiftDiamonds.text = NumberFormater.formatKilo(amount)
            ivGiftItemDiamonds.visibility = View.VISIBLE
            rootView.isSelected = true
            selectContainer(rootView)
        }

        // Only the first gift shows the bouncing price hint, and only once
        if (index == 0 && !priceAnimShown) {
            llPrice.visibility = View.VISIBLE
            startPriceAnim(llPrice)
            priceAnimShown = true
        } else {
            llPrice.visibility = View.GONE
        }
        tvPrice.text = gift.price.toString()
        val multipleV2 = gift.multipleV2
        // The bubble shown in the times container is chosen by AnimalParkHelper from the same
        // multipleV2 value shown as "x" plus the value.
        AnimalParkHelper.setBubbleFromTimes(multipleV2, flBubbleContainer)
        // The base class does the send, given the diamonds text view and the background view. Only
        // its success callback selects the group container and shows the diamond icon, but the
        // press animations and sound start at once, whatever the outcome.
        rootView.setOnClickListener {
            onSendGift(gift, tvGiftDiamonds, bgView, listener = object : BaseAnimalParkGiftFragment.IOnSendGiftListener {
                override fun onSuccess() {
                    selectContainer(rootView)
                    ivGiftItemDiamonds.visibility = View.VISIBLE
                }
            })
            ivGiftAnimator.start()
            llGiftDiamondsAnimator.start()
            SoundUtil.play()
        }
        // Registering the tile here is what lets onRepeatChanged and hidePrices reach it later.
        giftViewMap[gift] = rootView
    }

    private fun startPriceAnim(llPrice: LinearLayoutCompat) {
        llPrice.visibility = View.VISIBLE
        // Moves the hint from 0 up by 3 dp (negative translationY is upward) and back to 0.
        priceAnimator = ObjectAnimator.ofFloat(
            llPrice,
            "translationY",
            0f,
            -DensityUtil.dp2px(3).toFloat(),
            0f
        )
        priceAnimator?.apply {
            // A repeat count of -1 is ValueAnimator.INFINITE, so the 500 ms bounce loops until
            // cancelled.
            repeatCount = -1
            duration = 500
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                // Cancelling the animator also hides the hint, so cancelling it through hidePrices
                // leaves no frozen hint behind.
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    llPrice.visibility = View.GONE
                }
            })
            start()
        }
    }

    private fun addGiftAmount(
        extraGift: GiftInfo?,
        originGift: GiftInfo?,
        rootView: View?
    ) {
        if (extraGift == null || originGift == null) return
        selectContainer(rootView)
        // Changes the amount on the GiftInfo held as the map key, so the running total builds up
        // across repeats until the next setGiftList.
        originGift.amount += extraGift.amount
        rootView?.let {
            val ivGiftItemDiamonds = it.findViewById<AppCompatImageView>(R.id.iv_diamonds)
            val tvGiftDiamonds = it.findViewById<AppCompatTextView>(R.id.tv_gift_diamonds)
            ivGiftItemDiamonds.visibility = View.VISIBLE
            tvGiftDiamonds.text = NumberFormater.formatKilo(originGift.amount)
        }
    }

    /**
     * Only the two main tiles change a group container; a sub tile, or any other view, falls
     * through with no effect. Selection is only ever set here, never cleared; clearSelection does
     * the clearing.
     */
    private fun selectContainer(rootView: View?) {
        if (rootView == null) return
        when (rootView) {
            landItem -> {
                landContainer.isSelected = true
            }
            oceanItem -> {
                oceanContainer.isSelected = true
            }
        }
    }

    /**
     * Resets the group containers and each tile's bg_container. The tiles' own selected state is
     * set again by setGiftInfo on the next bind.
     */
    private fun clearSelection() {
        giftViewMap.clear()
        landContainer.isSelected = false
        landItemSub1.findViewById<View>(R.id.bg_container).isSelected = false
        landItemSub2.findViewById<View>(R.id.bg_container).isSelected = false
        landItemSub3.findViewById<View>(R.id.bg_container).isSelected = false
        landItem.findViewById<View>(R.id.bg_container).isSelected = false
        oceanContainer.isSelected = false
        oceanItemSub1.findViewById<View>(R.id.bg_container).isSelected = false
        oceanItemSub2.findViewById<View>(R.id.bg_container).isSelected = false
        oceanItemSub3.findViewById<View>(R.id.bg_container).isSelected = false
        oceanItem.findViewById<View>(R.id.bg_container).isSelected = false
    }

    /**
     * A 200 ms press pulse that scales both axes from 1 to 0.9 and back to 1.
     */
    private fun createScaleAnimator(view: View): ObjectAnimator {
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view, PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 1f)
        )
        animator.duration = 200L
        return animator
    }

    private fun hidePrices() {
        // Any exception here is recorded to Crashlytics and not rethrown, so hiding the hints
        // can't crash the caller.
        try {
            for (entry in giftViewMap) {
                entry.value.findViewById<LinearLayoutCompat>(R.id.ll_price).visibility = View.GONE
            }
            priceAnimator?.cancel()
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    /**
     * Set the first time the hint is shown and never reset, so the hint shows at most once per
     * fragment instance, even across later setGiftList calls.
     */
    private var priceAnimShown = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loaded each time the view is created and released in onDestroyView.
        SoundUtil.load(R.raw.send_gift)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the sound loaded in onViewCreated, keeping load and release paired with each
        // view lifecycle.
        SoundUtil.release()
    }

    companion object {

        /**
         * Stores tid, lid and the room flag in the arguments bundle under the keys "tid", "lid"
         * and "key_is_room".
         */
        fun newInstance(tid: Long, lid: Long, isRoom: Boolean): AnimalParkGiftFragment2 =
            AnimalParkGiftFragment2().apply {
                arguments = Bundle().apply {
                    putLong("tid", tid)
                    putLong("lid", lid)
                    putBoolean("key_is_room", isRoom)
                }
            }
    }
}
