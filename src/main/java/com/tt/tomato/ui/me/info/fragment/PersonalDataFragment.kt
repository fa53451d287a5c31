/*
 * Shows a user's profile details: a bio line, a gift wall list and two rows of tag images, one for
 * anchor tags and one for user tags. The user id is stored in the arguments by newInstance and
 * read back in initData. When the lazy base class calls loadLazyData, the fragment builds the gift
 * wall adapter, subscribes to the view models' LiveData and asks for the tags. The user and tag
 * view models are scoped to the host activity, so their data is shared with it.
 */
package com.tt.tomato.ui.me.info.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.databinding.FragmentPersonalDataBinding
import com.tt.tomato.databinding.ItemPersonalDataTagBinding
import com.tt.tomato.ktex.loadImage
import com.tt.tomato.ui.base.LazyFragment
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity
import com.tt.tomato.ui.me.info.adapter.GiftWallAdapter
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.GiftViewModel
import com.tt.tomato.vm.TagViewModel
import com.tt.tomato.vm.UserViewModel

class PersonalDataFragment : LazyFragment() {

    private lateinit var binding: FragmentPersonalDataBinding

    private var userId: Long = 0L
    /**
     * The cached result must first be read after initData has set userId, or it compares against
     * 0. It is false when no user is logged in.
     */
    private val isSelf by lazy(LazyThreadSafetyMode.NONE) {
        UserManager.getInstance().getUser()?.let {
            userId == it.uid
        } == true
    }
    private val userViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(requireActivity()).get(UserViewModel::class.java)
    }
    private val tagViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(requireActivity()).get(TagViewModel::class.java)
    }
    private val giftViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(GiftViewModel::class.java)
    }
    private var giftWallAdapter: GiftWallAdapter? = null

    override fun initData(bundle: Bundle?) {
        // A missing argument leaves userId at 0.
        userId = arguments?.getLong("key_uid") ?: 0L
    }

    @SuppressLint("SetTextI18n")
    private fun loadUserData() {
        // 主播 hash tag
        tagViewModel.loadAnchorTag(userId)

        // 用户 hash tag
        tagViewModel.loadUserTag(userId)
    }

    /**
     * Only the tags are reloaded here. The user info and the gift wall are not requested.
     */
    private fun refresh() {
        loadUserData()
    }

    /**
     * The view is inflated without attaching to the container, so the caller adds it with addView.
     */
    private fun createTagView(inflater: LayoutInflater, container: ViewGroup): View {
        val binding = ItemPersonalDataTagBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun setupViews() {
    }

    private fun observeViewModels() {
        // A null or empty bio falls back to the bio_empty string.
        userViewModel.userInfo.observe(this) { user ->
            val briefly = user.userDetail?.bio
            binding.tvBriefly.text = if (briefly.isNullOrEmpty()) getString(R.string.bio_empty) else briefly
        }

        // Every result triggers a reload of the tags, whatever its content.
        userViewModel.boolResult.observe(this) { response ->
            refresh()
        }

        userViewModel.giftWall.observe(this) { response ->
            if (response.isOk) {
                // A null count leaves the text empty.
                binding.tvGiftCount.text = response.data.count?.toString().orEmpty()
                // 数据
                val giftWalls = response.data.giftSummaryList.orEmpty()
                val activity = activity
                // The first page replaces the list, later pages are appended
                if (activity is PersonalInfoActivity && activity.giftPage == 0) {
                    giftWallAdapter?.setNewData(giftWalls)
                } else {
                    giftWallAdapter?.addData(giftWalls)
                }
            } else {
                // The response code is passed straight to the toast.
                ToastUtil.showShortToast(requireContext(), response.code)
            }
        }

        tagViewModel.userTagLiveData.observe(this) { response ->
            if (response != null && response.isOk) {
                val listLabelData = response.data?.listLabelData
                if (!listLabelData.isNullOrEmpty()) {
                    binding.groupTagUser.visibility = View.VISIBLE
                    // Keep exactly one tag view per label
                    if (binding.flTagUser.childCount > listLabelData.size) {
                        // Views are removed from the end, so the lower indices do not shift. For
                        // example, 5 children and 3 labels removes index 4, then index 3.
                        for (i in binding.flTagUser.childCount - 1 downTo listLabelData.size) {
                            binding.flTagUser.removeViewAt(i)
                        }
                    } else if (binding.flTagUser.childCount < listLabelData.size) {
                        for (i in binding.flTagUser.childCount until listLabelData.size) {
                            val view = createTagView(layoutInflater, binding.flTagUser)
                            binding.flTagUser.addView(view)
                        }
                    }
                    for (i in listLabelData.indices) {
                        val entity = listLabelData[i]
                        // A child that is not an AppCompatImageView gets no image, but it still
                        // counts toward the label total.
                        val ivTag = binding.flTagUser.getChildAt(i) as? AppCompatImageView
                        ivTag?.let {
                            loadImage(ivTag, requireContext(), entity.tagUrl)
                        }
                    }
                    binding.tvTagCountUser.text = listLabelData.size.toString()
                } else {
                    // A null or empty list hides the whole group. A failed or null response leaves
                    // the views as they were.
                    binding.groupTagUser.visibility = View.GONE
                }
            }
        }

        tagViewModel.anchorTagLiveData.observe(this) { response ->
            if (response != null && response.isOk) {
                // The anchor response data is the label list itself, while user tags are nested
                // under listLabelData.
                val listLabelData = response.data
                if (!listLabelData.isNullOrEmpty()) {
                    binding.groupTag.visibility = View.VISIBLE
                    // Keep exactly one tag view per label
                    if (binding.flTag.childCount > listLabelData.size) {
                        for (i in binding.flTag.childCount - 1 downTo listLabelData.size) {
                            binding.flTag.removeViewAt(i)
                        }
                    } else if (binding.flTag.childCount < listLabelData.size) {
                        // For example, 2 children and 4 labels adds views at indices 2 and 3.
                        for (i in binding.flTag.childCount until listLabelData.size) {
                            val view = createTagView(layoutInflater, binding.flTag)
                            binding.flTag.addView(view)
                        }
                    }
                    for (i in listLabelData.indices) {
                        val entity = listLabelData[i]
                        val ivTag = binding.flTag.getChildAt(i) as? AppCompatImageView
                        ivTag?.let {
                            loadImage(ivTag, requireContext(), entity.tagUrl)
                        }
                    }
                    binding.tvTagCount.text = listLabelData.size.toString()
                } else {
                    binding.groupTag.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        /**
         * The uid is stored under key_uid, the same key that initData reads.
         */
        fun newInstance(uid: Long) =
            PersonalDataFragment().apply {
                arguments = bundleOf("key_uid" to uid)
            }
    }

    /**
     * The content view is inflated through the binding in createContentView.
     */
    override fun getContentLayoutId(): Int = -1

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The binding is lateinit, so the observers and loadLazyData depend on this running first.
        binding = FragmentPersonalDataBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun loadLazyData() {
        // The adapter is created here, before the observers are registered. The gift wall observer
        // uses a null-safe call, so any data it received while this was null would be dropped.
        giftWallAdapter = GiftWallAdapter().apply {
            bindToRecyclerView(binding.rvGift)
            setEmptyView(R.layout.item_gift_wall_empty, binding.rvGift)

            // On another user's profile, a blank 70dp footer is added below the gift list.
            if (!isSelf) {
                val footer = View(this@PersonalDataFragment.requireContext())
                footer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(70))
                setFooterView(footer)
            }
        }

        setupViews()
        observeViewModels()
        // Refresh runs after the observers are attached, so the tag responses reach the views.
        refresh()
    }

    override fun initLazyView(view: View?) {
    }

}
