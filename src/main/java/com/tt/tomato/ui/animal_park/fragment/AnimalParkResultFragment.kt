/*
 * Shows the outcome of one round, created with a "lid" argument. initLazyView first runs the base
 * class setup and then binds the row container and the two group images. When onLotteryInfoLoaded
 * gets an entity, it copies the simply list into rollEntities and lotteryEntities and the zuhe
 * list into resultEntities. It then rebuilds the row of animal items and loads the group images.
 * Both render methods use the lateinit views, so they need initLazyView to have run first.
 */
package com.tt.tomato.ui.animal_park.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.tt.tomato.R
import com.tt.tomato.data.model.animal_park.LotteryInfoEntity
import com.tt.tomato.data.model.animal_park.SimplyLotteryEntity
import com.tt.tomato.ktex.loadImage
import com.tt.tomato.ui.animal_park.AnimalParkHelper
import com.tt.tomato.ui.animal_park.AnimalParkTextView
import com.tt.tomato.ui.animal_park.textview.GilroyHeavyItalicTextView

/** 游戏结果 */
class AnimalParkResultFragment : BaseAnimalParkResultFragment() {

    companion object {
        fun newInstance(lid: Long): AnimalParkResultFragment {
            val args = Bundle()
            args.putLong("lid", lid)
            val result = AnimalParkResultFragment()
            result.arguments = args
            return result
        }
    }

    private lateinit var llContainer: LinearLayoutCompat
    private lateinit var ivGroup1: AppCompatImageView
    private lateinit var ivGroup2: AppCompatImageView

    override fun getContentLayoutId() = R.layout.fragment_animal_park_result_layout

    /**
     * A null entity changes nothing. animalParkEntity is replaced only when rewardUrl is
     * non-empty; otherwise it keeps its earlier value.
     */
    override fun onLotteryInfoLoaded(entity: LotteryInfoEntity?) {
        entity?.also { data ->
            rollEntities = data.simplyInfo
            lotteryEntities = data.simplyInfo
            resultEntities = data.zuheInfo
            renderSimplyList(data.simplyInfo)
            renderZuheImages(data.zuheInfo)
            if (!TextUtils.isEmpty(data.rewardUrl)) {
                animalParkEntity = data
            }
        }
    }

    override fun initLazyView(contentView: View?) {
        // The base setup runs before these lookups, so its own view binding happens first.
        super.initLazyView(contentView)
        contentView?.findViewById<LinearLayoutCompat>(R.id.ll_container)?.also {
            llContainer = it
        }
        contentView?.findViewById<AppCompatImageView>(R.id.iv_group1)?.also {
            ivGroup1 = it
        }
        contentView?.findViewById<AppCompatImageView>(R.id.iv_group2)?.also {
            ivGroup2 = it
        }
    }

    /**
     * Each item gets width 0 and weight 1 against a weightSum equal to the item count, so four
     * entries each take a quarter of the row.
     */
    private fun renderSimplyList(simplyInfo: List<SimplyLotteryEntity>) {
        llContainer.weightSum = simplyInfo.size.toFloat()
        // Clears the old items so that a repeated load replaces the row instead of adding to it.
        llContainer.removeAllViews()
        repeat(simplyInfo.size) {
            val itemView = View.inflate(requireContext(), R.layout.animal_park_tree_item_layout, null)
            val params = LinearLayoutCompat.LayoutParams(
                0,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            )
            params.weight = 1F
            val animalImage = itemView.findViewById<AppCompatImageView>(R.id.iv)
            val flTimes = itemView.findViewById<FrameLayout>(R.id.fl_times)
            val tvTimes = itemView.findViewById<AnimalParkTextView>(R.id.tv_times)
            tvTimes.setTypeface(GilroyHeavyItalicTextView.typeface)
            val itemEntity = simplyInfo[it]
            loadImage(animalImage, context, itemEntity.url, R.drawable.ic_zoo_placeholder,
                R.drawable.ic_zoo_placeholder)
            // Marks the image selected when sendCount is above zero, for state-based drawables to
            // act on.
            animalImage.isSelected = itemEntity.sendCount > 0
            tvTimes.text = "x" + itemEntity.multiple
            val multiple = itemEntity.multiple
            AnimalParkHelper.setBubbleBackground(multiple, flTimes)
            // A multiple from 1 to 5 gets the three-stop pale gradient. Multiples from 6 to 49 and
            // all others (0, negative, 50 and above) get the same four-stop gradient.
            when (multiple) {
                in 1 until 6 -> {
                    tvTimes.setGradient(intArrayOf(
                        Color.parseColor("#FFF2CB"), Color.parseColor("#FFF2CB"), Color.parseColor("#FFDE7B")
                    ), floatArrayOf(0.33F, 0.66F, 1F))
                }
                in 6 until 50 -> {
                    tvTimes.setGradient(intArrayOf(
                        Color.parseColor("#FFFCE3"), Color.parseColor("#FFC81A"),
                        Color.parseColor("#F5FF4D"), Color.parseColor("#FF5E9C")
                    ), floatArrayOf(0.25F, 0.5F, 0.75F, 1F))
                }
                else -> {
                    tvTimes.setGradient(intArrayOf(
                        Color.parseColor("#FFFCE3"), Color.parseColor("#FFC81A"),
                        Color.parseColor("#F5FF4D"), Color.parseColor("#FF5E9C")
                    ), floatArrayOf(0.25F, 0.5F, 0.75F, 1F))
                }
            }
            llContainer.addView(itemView, params)
        }
    }

    /**
     * Only indices 0 and 1 are used, and extra entries are ignored. If the list has fewer than two
     * entries, an image with no entry keeps whatever it showed before.
     */
    private fun renderZuheImages(simplyInfo: List<SimplyLotteryEntity>) {
        repeat(simplyInfo.size) {
            val itemEntity = simplyInfo[it]
            if (it == 0) {
                loadImage(ivGroup1, context, itemEntity.url, R.drawable.ic_zoo_placeholder,
                    R.drawable.ic_zoo_placeholder)
            } else if (it == 1) {
                loadImage(ivGroup2, context, itemEntity.url, R.drawable.ic_zoo_placeholder,
                    R.drawable.ic_zoo_placeholder)
            }
        }
    }

}
