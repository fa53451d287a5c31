/*
 * Shows a full-width PK dialog pinned to the bottom of the screen. It pages between an invite page
 * and a random-match page under a tab strip, and has two icons: one opens a rules dialog, the
 * other a record dialog. `newInstance` puts the live id in the arguments. `onCreate` reads it into
 * `liveId` before any view exists. `onViewCreated` then passes it to both page factories and to
 * the record dialog. `binding` is assigned in `onCreateView` and must not be touched before then.
 */
package com.tt.tomato.ui.live.dialog

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.tt.tomato.R
import com.tt.tomato.databinding.DialogLivePkBinding
import com.tt.tomato.ktex.setOnSafeClickListener
import com.tt.tomato.ktex.setTypeface
import com.tt.tomato.ui.base.BaseDialogFragment
import com.tt.tomato.ui.live.fragment.pk.LivePKChooseFragment
import com.tt.tomato.ui.live.fragment.pk.LivePKMatchFragment
import com.tt.tomato.ui.widget.viewpager.PageItemEntity
import com.tt.tomato.ui.widget.viewpager.ViewPagerFragmentStateAdapter

class LivePKDialog : BaseDialogFragment() {

    companion object {

        @JvmStatic
        fun newInstance(liveId: Long): LivePKDialog {
            // Putting the id in the fragment arguments keeps it across fragment recreation;
            // `onCreate` reads it back under the same key.
            val args = bundleOf(
                "key_live_id" to liveId
            )
            return LivePKDialog().apply {
                arguments = args
            }
        }
    }

    private lateinit var binding: DialogLivePkBinding
    private var liveId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `DialogFragment` only honours `setStyle` if it is called before `onCreateDialog`, so it
        // belongs in `onCreate`.
        setStyle(STYLE_NO_FRAME, R.style.BottomDialog)
        // Yields 0 both when there are no arguments (through the elvis) and when the key is
        // missing (the `getLong` default).
        liveId = arguments?.getLong("key_live_id") ?: 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.apply {
                // Clearing the decor padding lets the content reach both screen edges together
                // with the `MATCH_PARENT` width below.
                decorView.setPadding(0, 0, 0, 0)
                attributes = attributes.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    gravity = Gravity.BOTTOM
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogLivePkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            ivHelp.setOnSafeClickListener {
                // Showing it on `childFragmentManager` ties the sub-dialog to this dialog's
                // lifecycle.
                PkRuleDialog.newInstance()
                    .show(childFragmentManager, "pkRuleDialog")
            }

            ivRecord.setOnSafeClickListener {
                PkRecordDialog.newInstance(liveId)
                    .show(childFragmentManager, "pkRecordDialog")
            }

            // The list order fixes the page indexes: 0 is invite and 1 is random. Each page is
            // built only when its lambda is invoked.
            val items = listOf(
                PageItemEntity(
                    tabText = getString(R.string.invite),
                    getPageFragment = {
                        LivePKChooseFragment.newInstance(liveId)
                    }),
                PageItemEntity(
                    tabText = getString(R.string.random),
                    getPageFragment = {
                        LivePKMatchFragment.newInstance(liveId)
                    }
                ),
            )
            viewPager.adapter = ViewPagerFragmentStateAdapter(
                childFragmentManager,
                items
            )
            // With two items the limit is 2, so both pages stay alive while the user switches
            // tabs.
            viewPager.offscreenPageLimit = items.size

            tabLayout.setTypeface(
                Typeface.createFromAsset(
                    requireContext().assets,
                    "fonts/noir_pro_bold.ttf"
                )
            )
            // This is called after the adapter is set, so the tab strip can read the pages.
            tabLayout.setViewPager(viewPager)
            // The dialog opens on index 1, the random-match page.
            viewPager.currentItem = 1
        }
    }

}
