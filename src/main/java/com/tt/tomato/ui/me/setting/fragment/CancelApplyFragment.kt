/*
 * Shows a confirmation screen in the account cancellation flow. The cancel button closes the host
 * activity, and the confirm button asks the host to move to its next page. All wiring happens in
 * onViewCreated, and the other lifecycle hooks are empty.
 */
package com.tt.tomato.ui.me.setting.fragment

import android.os.Bundle
import android.view.View
import com.tt.tomato.R
import com.tt.tomato.ui.base.BaseFragment
import com.tt.tomato.ui.me.setting.activity.CancelAccountActivity

class CancelApplyFragment : BaseFragment() {

    companion object {
        fun newInstance(): CancelApplyFragment {
            return CancelApplyFragment()
        }
    }

    override fun initViews(view: View?) {

    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cancel_apply
    }

    override fun initArguments(bundle: Bundle?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view?.findViewById<View>(R.id.tv_cancel)?.setOnClickListener {
            activity?.finish()
        }
        this.view?.findViewById<View>(R.id.tv_ok)?.apply {
            setOnClickListener {
                activity?.let { activity ->
                    if (activity is CancelAccountActivity) {
                        // Only a CancelAccountActivity host reacts. Under any other activity a
                        // confirm tap does nothing.
                        activity.showFragment(2)
                    }
                }
            }
        }
    }

}
