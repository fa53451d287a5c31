/*
 * Shows the gift outfit list and tracks which newly listed items the user has already opened.
 * initData fetches the list into the activity-scoped GiftViewModel, and the outfitListLiveData
 * observer clears the new flag on items whose ids are stored as clicked before filling the
 * adapter. Tapping a new item records its id, refreshes its row and may post a tab red-dot event.
 */
package com.tt.tomato.ui.gift.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.databinding.FragmentGiftOutfitBinding
import com.tt.tomato.event.UpdateGiftTabRedDotEvent
import com.tt.tomato.ui.base.BaseFragment
import com.tt.tomato.ui.gift.adapter.GiftOutfitAdapter
import com.tt.tomato.ui.gift.utils.GiftSharedPreUtils
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.GiftViewModel
import org.greenrobot.eventbus.EventBus

/**
 * @desc ：周边礼物面板
 */
class GiftOutfitFragment : BaseFragment() {

    private var adapter: GiftOutfitAdapter? = null

    companion object {
        fun newInstance(): GiftOutfitFragment {
            return GiftOutfitFragment()
        }
    }

    override fun getLayoutId(): Int = -1

    private lateinit var binding: FragmentGiftOutfitBinding

    override fun inflateContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentGiftOutfitBinding.inflate(inflater, container, false)
        return binding.root
    }

    private lateinit var giftViewModel: GiftViewModel

    override fun initArguments(savedInstanceState: Bundle?) {
        // Scoped to the activity, so the list and selection are shared with anything else getting
        // GiftViewModel from it; it must be set before initViews and initData use it.
        giftViewModel = ViewModelProviders.of(requireActivity()).get(GiftViewModel::class.java)
    }

    override fun initViews(rootView: View?) {
        adapter = GiftOutfitAdapter()
        binding.outfitRecyclerView.adapter = adapter
        binding.outfitRecyclerView.itemAnimator = null//取消条目刷新动画

        adapter?.setOnItemClickListener { _, _, position ->
            this.adapter?.data?.getOrNull(position)?.also {
                //选中标记为已点击
                if (it.isNewUp == true) {
                    GiftSharedPreUtils.markGiftClicked(it.sceneSaleId)//记录id
                    it.isNewUp = false
                    this.adapter?.notifyItemChanged(position)
                    updateRedDot()
                }
                // Selection happens on every tap, whether or not the item was new.
                giftViewModel.setSelectedOutfit(it)
            }
        }

        giftViewModel.outfitListLiveData.observe(this) {
            val list = it.orEmpty()
            //本地判断红点记录 (利用id记录下已经点击过的新礼物)
            run a@{
                //先判空
                if (list.isEmpty()) return@a
                val clickedIdList = GiftSharedPreUtils.getNewGiftClickedIdList()
                // With no stored ids there is nothing to clear, so the list reaches the adapter
                // unchanged.
                if (clickedIdList.isEmpty()) return@a
                list.forEach { giftItem ->
                    if (giftItem.checkIsNewGift()) {
                        val giftId = giftItem.sceneSaleId
                        // Ids are stored as strings, so the id is compared as text; for example 12
                        // matches "12".
                        if (clickedIdList.contains("$giftId")) {
                            //点击过了 取消红点标记
                            giftItem.isNewUp = false
                        }
                    }
                }
            }
            adapter?.setNewData(list)
        }
    }

    override fun initData() {
        giftViewModel.fetchGiftOutfit().observe(this) {
            if (it.isOk) {
                val data = it.data.orEmpty()
                giftViewModel.setOutfitList(data)
            } else {
                // On failure the view model's list is left as it was and only the message is
                // shown.
                ToastUtil.showShortToast(requireContext(), it.message)
            }
        }
    }

    private fun updateRedDot() {
        val list = adapter?.data ?: return
        // The event is posted only once no item has isNewUp true; with two new items, the first
        // tap posts nothing and the second posts it.
        val notAllChecked = list.any { it.isNewUp == true }
        if (notAllChecked) return
        EventBus.getDefault().post(UpdateGiftTabRedDotEvent(getString(R.string.gift_outfit)))
    }
}
