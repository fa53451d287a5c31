/*
 * Shows a bottom dialog holding a TabCategoryView that is filled from categories passed to
 * newInstance. Picking a sub-category notifies the listener and then closes the dialog. The
 * categories and listener live in companion fields rather than fragment arguments, so newInstance
 * must run before the dialog is shown. These fields are read when the activity is created and
 * cleared on destroy unless the activity is only changing configuration.
 */
package com.tt.tomato.ui.home.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment

import com.tt.tomato.R
import com.tt.tomato.data.model.SubTabCategory
import com.tt.tomato.data.model.TabCategory
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseDialog
import com.tt.tomato.ui.widget.TabCategoryView

class TabCategoryDialog : BaseDialog() {

    companion object {
        /**
         * These fields are shared by every instance, so calling newInstance again replaces the
         * data and listener of any dialog already open.
         */
        private var tabCategories: List<TabCategory>? = null
        private var subTabCategoryClickListener: TabCategoryView.OnSubTabCategoryClickListener? = null

        fun newInstance(
            tabCategories: List<TabCategory>?,
            listener: TabCategoryView.OnSubTabCategoryClickListener?
        ): TabCategoryDialog {
            this.tabCategories = tabCategories
            subTabCategoryClickListener = listener
            return TabCategoryDialog()
        }
    }

    private val mTabCategoryView by bindView<TabCategoryView>(R.id.home_tcv_tab_category)
    private val mIvClose by bindView<AppCompatImageView>(R.id.iv_close)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built, for BottomDialog to
        // take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog)
        initDialog()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window exists only after the dialog is created. It is sized to full width and
        // content height, and pinned to the bottom.
        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.BOTTOM)
        }
        setupListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Data is kept across rotation so the recreated dialog can refill its view. Any other
        // destroy clears it.
        if (activity?.isChangingConfigurations != true) {
            tabCategories = null
            subTabCategoryClickListener = null
        }
    }

    /**
     * The view is inflated with no parent, so the root's XML layout params are not applied, and
     * the size comes from the window settings instead.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        View.inflate(context, R.layout.dialog_tab_category, null)

    private fun initDialog() {}

    private fun setupListeners() {
        mIvClose.setOnClickListener { onCloseClick() }
        mTabCategoryView.setOnSubTabCategoryClickListener { parentCategoryId, subTabCategory -> notifySubTabCategoryClick(parentCategoryId, subTabCategory) }
        tabCategories?.let {
            mTabCategoryView.setTabCategories(it)
        }
    }

    private fun onCloseClick() {
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the host has
        // saved its state.
        dismissAllowingStateLoss()
    }

    private fun notifySubTabCategoryClick(parentCategoryId: Int, subTabCategory: SubTabCategory) {
        if (subTabCategoryClickListener != null) {
            subTabCategoryClickListener!!.onSubTabCategoryClick(parentCategoryId, subTabCategory)
        }
        // The dialog closes after every sub-category pick, whether or not a listener was set.
        dismissAllowingStateLoss()
    }
}
