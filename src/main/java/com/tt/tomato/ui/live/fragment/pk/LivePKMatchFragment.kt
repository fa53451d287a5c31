/*
 * Sets up the PK matching page for one live room, whose id arrives in the arguments bundle and is
 * read into liveId. On load, fetchPk reports whether matching is off; the result sets the accept
 * checkbox, and the start button is enabled only while that box is ticked. Ticking or unticking
 * the box sends configPk and undoes the tick if the server refuses. The start button opens
 * PkMatchDialog on the grandparent fragment and then dismisses the parent dialog.
 */
package com.tt.tomato.ui.live.fragment.pk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.data.model.PkData
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.databinding.FragmentLiveMatchBinding
import com.tt.tomato.ktex.setOnDebounceClickListener
import com.tt.tomato.ui.base.BaseFragment
import com.tt.tomato.ui.live.dialog.PkMatchDialog
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.PkViewModel

class LivePKMatchFragment : BaseFragment() {

    companion object {
        /**
         * The id is stored under "key_live_id", the same key that initArguments reads back, so
         * renaming only one side leaves liveId at 0.
         */
        fun newInstance(liveId: Long): LivePKMatchFragment {
            val fragment = LivePKMatchFragment()
            fragment.arguments = bundleOf("key_live_id" to liveId)
            return fragment
        }
    }

    private lateinit var binding: FragmentLiveMatchBinding
    /**
     * ViewModelProviders.of(this) scopes the view model to this fragment, so fetchPk and configPk
     * share one PkViewModel instance.
     */
    private val viewModel: PkViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(PkViewModel::class.java)
    }
    private var liveId = 0L

    override fun getLayoutId() = -1

    override fun initArguments(bundle: Bundle?) {
        // Without arguments the id falls back to 0, and that value is then passed to fetchPk and
        // PkMatchDialog.
        liveId = arguments?.getLong("key_live_id") ?: 0L
    }

    override fun inflateContentView(
        inflater: LayoutInflater, container: ViewGroup?
    ): View {
        // binding is lateinit, and initViews and initData both use it, so they must run after this
        // method.
        binding = FragmentLiveMatchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews(rootView: View?) {
        binding.btnStart.setOnDebounceClickListener {
            // The dialog goes on the grandparent's child fragment manager because the parent
            // dialog is dismissed right after; without a grandparent nothing is shown, but the
            // parent is still dismissed.
            parentFragment?.parentFragment?.let {
                PkMatchDialog.newInstance(liveId)
                    .show(it.childFragmentManager, "pkMatchDialog")
            }
            (parentFragment as? DialogFragment)?.dismissAllowingStateLoss()
        }
        binding.cbAccept.setOnClickListener {
            // Ticked means matches are accepted; configPk takes matchOff.
            val checked = binding.cbAccept.isChecked
            // Each click starts a new configPk request and observes that request's own result.
            viewModel.configPk(!checked).observe(this, {
                if (it.isOk) {
                    binding.btnStart.isEnabled = binding.cbAccept.isChecked
                } else {
                    // Revert the toggle when the server rejects the change
                    binding.cbAccept.setChecked(!binding.cbAccept.isChecked)
                    context?.let { c -> ToastUtil.showShortToast(c, it.code) }
                }
            })
        }
    }

    override fun initData() {
        // Without a logged-in user, 0 is sent as the user id.
        val userId = UserManager.getInstance().getUser()?.uid ?: 0L
        viewModel.fetchPk(liveId, userId).observe(this, {
            if (it.isOk) {
                (it.data as PkData?)?.let {
                    // For example, if matchOff() is true, the box is left unticked and start is
                    // disabled.
                    binding.cbAccept.setChecked(!it.matchOff())
                    binding.btnStart.isEnabled = binding.cbAccept.isChecked
                }
            } else context?.let { c -> ToastUtil.showShortToast(c, it.code) }
        })
    }
}
