/*
 * Shows the sendable gifts in a four-column grid and sends the tapped one through the base class's
 * onSendGift. initData creates the adapter, and initLazyView binds it to the RecyclerView.
 * setGiftList and onRepeatChanged then fill or merge its data, so initData must run before any of
 * them touch the lateinit adapter.
 */
package com.tt.tomato.ui.animal_park.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tt.tomato.R
import com.tt.tomato.data.model.GiftSend
import com.tt.tomato.data.model.animal_park.AnimalParkRepeat
import com.tt.tomato.data.model.animal_park.GiftInfo
import com.tt.tomato.ui.animal_park.adapter.AnimalParkGiftAdapter
import com.tt.tomato.ui.animal_park.utils.SoundUtil

/**
 * 礼物碎片
 */
class AnimalParkGiftFragment : BaseAnimalParkGiftFragment() {


    private lateinit var rv: RecyclerView
    private lateinit var adapter: AnimalParkGiftAdapter
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_animal_park_gift_layout
    }

    override fun onGiftSendSuccess(giftInfo: GiftInfo, send: GiftSend?) {
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Defaults to false when the fragment has no arguments.
        isRoom = arguments?.getBoolean("key_is_room") ?: false
        adapter = AnimalParkGiftAdapter()
        // The lambda's adapter parameter shadows the field, so this.adapter is needed to pass the
        // fragment's own adapter.
        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as GiftInfo
            onSendGift(bean, adapter = this.adapter, position = position)
        }
    }

    override fun setGiftList(gifts: List<GiftInfo>) {
        adapter.setNewData(gifts)
    }

    /**
     * Runs the base handling first. A null repeat leaves the list as it is, while a non-null one
     * must carry giftInfos, which are merged into the current gifts.
     */
    override fun onRepeatChanged(repeat: AnimalParkRepeat?) {
        super.onRepeatChanged(repeat)
        repeat?.run {
            adapter.mergeGifts(giftInfos!!)
        }
    }

    override fun onDestroyView() {
        adapter.stopPriceAnim()
        super.onDestroyView()
    }

    override fun initLazyView(view: View?) {
        super.initLazyView(view)
        // view must not be null; otherwise rv stays unset and the layout-manager line throws.
        view?.run {
            rv = findViewById(R.id.rv)
            tvRepeat = findViewById(R.id.tv_repeat)
        }
        rv.layoutManager = GridLayoutManager(requireContext(), 4)
        adapter.bindToRecyclerView(rv)
        // Loaded each time the view is built, as onDestroyView releases it with stopPriceAnim.
        SoundUtil.load(R.raw.send_gift)
    }

    companion object {
        /**
         * Only key_is_room is read in this class; tid and lid are stored alongside it.
         */
        fun newInstance(toId: Long,liveId: Long,isRoom: Boolean): AnimalParkGiftFragment {
            val arguments = Bundle()
            arguments.apply {
                putLong("tid", toId)
                putLong("lid", liveId)
                putBoolean("key_is_room", isRoom)
            }
            val fragment = AnimalParkGiftFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
