/*
 * Shows one emoticon set from an activity-scoped EmoticonsViewModel, chosen by the index that
 * newInstance stores in the arguments. initData reads the view model and that index. loadLazyData
 * builds the adapter, wires the listeners and observes the shared list. Each emission renders the
 * set at the index through updateEmoticons. The pay button, or a row tapped while the set is
 * locked, opens UnlockEmoticonsDialog; a row tapped while unlocked passes the set and its meta to
 * the registered OnClickEmoticonListener.
 */
package com.tt.tomato.ui.input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.data.model.EmoticonsEntity
import com.tt.tomato.databinding.FragmentAdvancedEmoticonsBinding
import com.tt.tomato.ktex.setGradientColors
import com.tt.tomato.ui.base.LazyFragment
import com.tt.tomato.vm.EmoticonsViewModel

class AdvancedEmoticonsFragment : LazyFragment() {

    /**
     * The view comes from the binding built in createContentView, so no layout id is given here.
     */
    override fun getContentLayoutId() = -1
    private lateinit var emoticonsViewModel: EmoticonsViewModel
    private lateinit var binding: FragmentAdvancedEmoticonsBinding
    private var adapter: AdvancedEmoticonAdapter? = null

    private var clickListener: OnClickEmoticonListener? = null
    /**
     * Position in the view model's emoticons list that this page shows; it is 0 when no argument
     * was set.
     */
    private var index: Int = 0

    /**
     * The last set passed to updateEmoticons; both click handlers read it, and it is null when the
     * index had no entry.
     */
    private var emoticons: EmoticonsEntity? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentAdvancedEmoticonsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData(savedInstanceState: Bundle?) {
        emoticonsViewModel = ViewModelProviders.of(requireActivity()).get(EmoticonsViewModel::class.java)
        index = arguments?.getInt("key_index", 0) ?: 0
    }

    override fun loadLazyData() {
        adapter = AdvancedEmoticonAdapter(false)
        binding.rvMain.adapter = adapter
        // This must follow the adapter's creation, because the item-click listener is registered
        // through adapter?. and would be skipped if the adapter were null.
        setupListeners()
        // getOrNull turns an index past the end of the list into null, so a three-item list with
        // index 5 clears the stored set instead of throwing.
        emoticonsViewModel.emoticons.observe(this) { list ->
            updateEmoticons(list.getOrNull(index))
        }
    }

    override fun initLazyView(view: View?) {

    }

    private fun updateEmoticons(emoticons: EmoticonsEntity?) {
        this.emoticons = emoticons
        // On null only the stored set is cleared; the views keep their last state, and both click
        // handlers then do nothing.
        emoticons ?: return
        val remainder = emoticons.expireTimeStr
        val locked = emoticons.isLocked
        // The remainder icon appears only when the expiry text is non-empty; 0 removes any start
        // drawable.
        val icon = if (remainder.isNotEmpty()) R.drawable.icon_emoticons_remainder else 0
        binding.tvRemainder.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
        binding.tvRemainder.text = if (locked) getString(R.string.emoticon_not_activated) else remainder
        binding.tvPay.setGradientColors("#FF8618", "#FF29A6")
        // This compares with false, so both null and true take the else branch and hide the pay
        // and remainder views.
        if (emoticons.free == false) {
            binding.tvPay.visibility = View.VISIBLE
            binding.tvRemainder.visibility = View.VISIBLE
            // A locked set offers paying; an unlocked one offers renewal.
            val resId = if (locked) R.string.live_advance_emoticon_pay else R.string.live_advance_emoticon_renewal
            binding.tvPay.text = resources.getString(resId)
        } else {
            binding.tvPay.visibility = View.GONE
            binding.tvRemainder.visibility = View.GONE
        }
        // The item-click handler compares this flag with the set's isLocked to detect a stale
        // display.
        adapter?.locked = locked
        // Null metas show as an empty list.
        adapter?.setNewData(emoticons.metas ?: emptyList())
    }

    private fun setupListeners() {
        binding.tvPay.setOnClickListener {
            emoticons?.run {
                UnlockEmoticonsDialog.newInstance(this).show(childFragmentManager, "UnlockEmoticonsDialog")
            }
        }
        adapter?.setOnItemClickListener { _, _, position ->
            if (emoticons?.isLocked == true) {
                // Refresh the list if the adapter still shows an outdated lock state, then offer unlocking
                if (emoticons?.isLocked != adapter?.locked) {
                    updateEmoticons(emoticons)
                }
                emoticons?.run {
                    UnlockEmoticonsDialog.newInstance(this).show(childFragmentManager, "UnlockEmoticonsDialog")
                }
            } else {
                clickListener?.run {
                    // A position outside metas yields a null meta, but the listener is still
                    // called with the set.
                    val meta = emoticons?.metas?.getOrNull(position)
                    this.onEmoticonClick(emoticons, meta)
                }
            }
        }
    }

    fun setOnClickEmoticonListener(listener: OnClickEmoticonListener) {
        clickListener = listener
    }

    companion object {
        /**
         * The key must match the one initData reads, or every page falls back to index 0.
         */
        fun newInstance(index: Int): AdvancedEmoticonsFragment {
            val fragment = AdvancedEmoticonsFragment()
            val args = bundleOf("key_index" to index)
            fragment.arguments = args
            return fragment
        }
    }
}
