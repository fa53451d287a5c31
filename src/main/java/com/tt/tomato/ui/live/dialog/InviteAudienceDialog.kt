/*
 * Shows a bottom-anchored invite dialog with one pager tab per TabType, and each tab holds an
 * InviteAudienceFragment built from the same key id and room type. newInstance stores both values
 * in the arguments, and onCreate reads them back, falling back to 0 and live. onViewCreated builds
 * the pager, then observes the view model's send result to show a toast and close on success.
 */
package com.tt.tomato.ui.live.dialog

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.data.model.InviteRoomType
import com.tt.tomato.databinding.DialogInviteAudienceBinding
import com.tt.tomato.ui.base.BaseDialogFragment
import com.tt.tomato.ui.live.fragment.InviteAudienceFragment
import com.tt.tomato.ui.widget.viewpager.PageItemEntity
import com.tt.tomato.ui.widget.viewpager.ViewPagerFragmentStateAdapter
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.InviteAudienceViewModel

class InviteAudienceDialog : BaseDialogFragment() {
    /**
     * Scoped to this dialog and created on first access; NONE skips locking, so it must only be
     * touched on the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this).get(InviteAudienceViewModel::class.java) }
    private lateinit var binding: DialogInviteAudienceBinding
    private var keyId: Long = 0
    private var roomType: InviteRoomType = InviteRoomType.live
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
        keyId = arguments?.getLong(KEY_ID, 0) ?: 0
        roomType = arguments?.let {
            // The typed getSerializable overload exists only from API 33; older releases use the
            // untyped call with a safe cast, so a missing or mismatched value becomes null and
            // falls back to live.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(KEY_TYPE, InviteRoomType::class.java)
            } else {
                it.getSerializable(KEY_TYPE) as? InviteRoomType
            }
        } ?: InviteRoomType.live
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.run {
            // Removing decor padding, filling the width and using bottom gravity pin the dialog
            // edge to edge at the screen bottom; attributes is reassigned so the window applies
            // the edited params.
            decorView.setPadding(0, 0, 0, 0)
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.BOTTOM
            attributes = params
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogInviteAudienceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapterData = mutableListOf<PageItemEntity>()
        // Pages follow enum declaration order, and each gets a factory lambda so the adapter
        // creates the fragment only when it needs it.
        TabType.values().forEach {
            val title = getString(it.resId)
            val pageItem = PageItemEntity(
                title,
            ) { createFragment(it, this) }
            adapterData.add(pageItem)
        }
        binding.viewPager.adapter = ViewPagerFragmentStateAdapter(childFragmentManager, adapterData)
        // Keeping all pages (three here) offscreen stops the pager from destroying and recreating
        // tab fragments while switching.
        binding.viewPager.offscreenPageLimit = adapterData.size
        binding.tabLayout.setViewPager(binding.viewPager)
        viewModel.sendResult.observe(this) {
            val message = it?.run {
                if (isOk()) {
                    getString(R.string.invitation_has_been_sent)
                } else {
                    // On failure the code's message becomes the toast text. A null response
                    // or a null code shows the network error instead.
                    code?.message ?: getString(R.string.network_error)
                }
            } ?: getString(R.string.network_error)
            // Only a successful result closes the dialog, and dismissAllowingStateLoss avoids an
            // exception if state was already saved; a toast is shown in every case.
            if (it?.isOk() == true) {
                dismissAllowingStateLoss()
            }
            ToastUtil.showShortToast(message)
        }
    }

    /**
     * Every tab receives the dialog's keyId and roomType and differs only by its TabType.
     */
    private fun createFragment(
        it: TabType,
        fragment: InviteAudienceDialog,
    ) = InviteAudienceFragment.newInstance(it, fragment.keyId, fragment.roomType)

    /**
     * resId is the string resource used as the tab title.
     */
    enum class TabType(val resId: Int) {
        Hall(R.string.invite_type_hall),
        Follow(R.string.invite_type_follow),
        Fans(R.string.invite_type_fans)
    }

    companion object {
        const val KEY_ID = "key_id"
        const val KEY_TYPE = "key_type"

        @JvmStatic
        fun newInstance(keyId: Long, type: InviteRoomType) = InviteAudienceDialog().apply {
            // Passing values through arguments lets them survive recreation, which is why onCreate
            // reads them back from the bundle.
            arguments = bundleOf(
                KEY_ID to keyId,
                KEY_TYPE to type
            )
        }
    }
}
