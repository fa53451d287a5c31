/*
 * Shows an animal park lottery result. It splits the lottery entries into land and ocean rows of
 * equally wide item views. The first two combination entries fill fixed land and ocean slots, each
 * with an image, a multiplier bubble and a tree drawable. All views are lateinit fields looked up
 * in initLazyView, so that lookup must run before onLotteryInfoLoaded binds any data.
 * onLotteryInfoLoaded also hands the lists to fields inherited from the base fragment.
 */
package com.tt.tomato.ui.animal_park.fragment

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

class AnimalParkResultFragment2 : BaseAnimalParkResultFragment() {
    private lateinit var ivLand: AppCompatImageView
    private lateinit var ivOcean: AppCompatImageView
    private lateinit var llLandContainer: LinearLayoutCompat
    private lateinit var flLandTimes: FrameLayout
    private lateinit var tvLandTimes: AnimalParkTextView
    private lateinit var llOceanContainer: LinearLayoutCompat
    private lateinit var flOceanTimes: FrameLayout
    private lateinit var tvOceanTimes: AnimalParkTextView
    private lateinit var landTree: AppCompatImageView
    private lateinit var oceanTree: AppCompatImageView

    /**
     * A null lotteryInfo leaves the screen and all inherited fields unchanged. rollEntities and
     * lotteryEntities are both given the same simplyInfo list, while resultEntities gets zuheInfo.
     */
    override fun onLotteryInfoLoaded(lotteryInfo: LotteryInfoEntity?) {
        lotteryInfo?.let {
            rollEntities = it.simplyInfo
            lotteryEntities = it.simplyInfo
            resultEntities = it.zuheInfo
            showSimplyLottery(it.simplyInfo)
            bindZuheInfo(it.zuheInfo)
            // TextUtils.isEmpty is true for null as well as empty, so a missing rewardUrl keeps
            // whatever animalParkEntity held before instead of clearing it.
            if (!TextUtils.isEmpty(it.rewardUrl)) {
                animalParkEntity = it
            }
        }
    }

    // The first combination entry fills the land slot, the second one the ocean slot
    private fun bindZuheInfo(infoEntities: List<SimplyLotteryEntity>) {
        // Entries after the second are ignored. With fewer than two entries, the unmatched slot
        // keeps its earlier image, text and tree.
        infoEntities.forEachIndexed { index, simplyLotteryEntity ->
            if (index == 0) {
                ivLand.loadImage(context, simplyLotteryEntity.url, R.drawable.ic_zoo_placeholder, R.drawable.ic_zoo_placeholder)
                AnimalParkHelper.setBubbleFromTimes(simplyLotteryEntity.multipleV2, flLandTimes)
                tvLandTimes.text = "x${simplyLotteryEntity.multipleV2}"
                // The tree switches to its _sel drawable only when sendCount is above zero; zero
                // or negative counts use the plain one.
                landTree.setImageResource(if (simplyLotteryEntity.sendCount > 0) R.drawable.animal_park_tree2_sel else R.drawable.animal_park_tree2)
            } else if (index == 1) {
                ivOcean.loadImage(context, simplyLotteryEntity.url, R.drawable.ic_zoo_placeholder, R.drawable.ic_zoo_placeholder)
                AnimalParkHelper.setBubbleFromTimes(simplyLotteryEntity.multipleV2, flOceanTimes)
                tvOceanTimes.text = "x${simplyLotteryEntity.multipleV2}"
                oceanTree.setImageResource(if (simplyLotteryEntity.sendCount > 0) R.drawable.animal_park_tree2_sel else R.drawable.animal_park_tree2)
            }
        }
    }

    private fun showSimplyLottery(infoEntities: List<SimplyLotteryEntity>) {
        val landEntities = ArrayList<SimplyLotteryEntity>()
        val oceanEntities = ArrayList<SimplyLotteryEntity>()
        // Entries whose categoryCode is neither "land" nor "ocean" are dropped, and each row keeps
        // the input order of its entries.
        infoEntities.forEach { simplyLotteryEntity ->
            when (simplyLotteryEntity.categoryCode) {
                "land" -> landEntities.add(simplyLotteryEntity)
                "ocean" -> oceanEntities.add(simplyLotteryEntity)
            }
        }
        fillContainer(landEntities, llLandContainer)
        fillContainer(oceanEntities, llOceanContainer)
    }

    private fun fillContainer(landEntities: ArrayList<SimplyLotteryEntity>, container: LinearLayoutCompat) {
        // Clearing first keeps a repeated load from adding a second set of items after the first.
        container.removeAllViews()
        // The weightSum equals the item count, and each item gets width 0 and weight 1, so every
        // item takes an equal share of the row. For 4 items, each gets a quarter. An empty list
        // gives weightSum 0 and no children.
        container.weightSum = landEntities.size.toFloat()
        landEntities.forEachIndexed { index, simplyLotteryEntity ->
            val itemView = View.inflate(requireContext(), R.layout.animal_park_tree_item_layout, null)
            val layoutParams = LinearLayoutCompat.LayoutParams(0, LinearLayoutCompat.LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
            }
            val iv = itemView.findViewById<AppCompatImageView>(R.id.iv)
            val fl = itemView.findViewById<FrameLayout>(R.id.fl_times)
            val tv = itemView.findViewById<AnimalParkTextView>(R.id.tv_times)
            tv.typeface = GilroyHeavyItalicTextView.typeface
            // This is the same element as simplyLotteryEntity, read again by index.
            val theLandEntity = landEntities[index]
            iv.loadImage(context, theLandEntity.url, R.drawable.ic_zoo_placeholder, R.drawable.ic_zoo_placeholder)
            iv.isSelected = theLandEntity.sendCount > 0
            tv.text = "x${theLandEntity.multipleV2}"
            AnimalParkHelper.setBubbleFromTimes(theLandEntity.multipleV2, fl)
            container.addView(itemView, layoutParams)
        }
    }

    /**
     * A null view leaves every lateinit field unset, so a later data load would throw
     * UninitializedPropertyAccessException.
     */
    override fun initLazyView(view: View?) {
        super.initLazyView(view)
        view?.apply {
            llLandContainer = findViewById(R.id.ll_land_container)
            ivLand = findViewById(R.id.iv_land)
            flLandTimes = findViewById(R.id.fl_land_times)
            tvLandTimes = findViewById(R.id.tv_land_times)
            tvLandTimes.setTypeFace(GilroyHeavyItalicTextView.typeface)
            llOceanContainer = findViewById(R.id.ll_ocean_container)
            ivOcean = findViewById(R.id.iv_ocean)
            flOceanTimes = findViewById(R.id.fl_ocean_times)
            tvOceanTimes = findViewById(R.id.tv_ocean_times)
            tvOceanTimes.setTypeFace(GilroyHeavyItalicTextView.typeface)
            landTree = findViewById(R.id.land_tree)
            oceanTree = findViewById(R.id.ocean_tree)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_animal_park_result2_layout
    }

    companion object {
        fun newInstance(lotteryId: Long): AnimalParkResultFragment2 {
            val args = Bundle()
            // The lottery id is stored in the fragment arguments under the key "lid".
            args.putLong("lid", lotteryId)
            val fragment = AnimalParkResultFragment2()
            fragment.arguments = args
            return fragment
        }
    }
}
