/*
 * Shows a list of strings as a full-width sheet at the bottom of the screen and reports the row
 * the user taps. newInstance stores the list in the arguments. onViewCreated reads it back, binds
 * it to the adapter and connects the tap handlers. A tap on a row sends its position to
 * onItemSelected and then closes the dialog. Cancel closes it without calling back.
 */
package com.tt.tomato.ui.widget

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.databinding.DialogCommonChooseBinding
import com.tt.tomato.ui.base.BaseDialogFragment

class CommonChooseDialog : BaseDialogFragment() {

    companion object {

        @JvmStatic
        fun newInstance(list: List<String>) = CommonChooseDialog().apply {
            arguments = Bundle().apply {
                // The Bundle stores only an ArrayList of strings, so any List is copied into one
                // first.
                putStringArrayList("key_list", ArrayList(list))
            }
        }
    }

    private lateinit var binding: DialogCommonChooseBinding
    /**
     * Held only in memory, not in the arguments, so it has to be set on each instance that is
     * shown.
     */
    var onItemSelected: ((Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog, or it has no
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Removing the decor view's padding lets the MATCH_PARENT width reach the screen
            // edges.
            window?.let { window ->
                window.decorView.setPadding(0, 0, 0, 0)
                window.attributes = window.attributes.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    gravity = Gravity.BOTTOM
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogCommonChooseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the arguments or the key are missing, an empty list is shown.
        val list = arguments?.getStringArrayList("key_list") ?: emptyList()
        val commonAdapter = CommonAdapter(list)

        binding.rvMain.adapter = commonAdapter
        commonAdapter.setOnItemClickListener { _, _, position ->
            onItemSelected?.invoke(position)
            // dismissAllowingStateLoss does not throw when the tap comes after the host has saved
            // its state.
            dismissAllowingStateLoss()
        }

        binding.btnCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    inner class CommonAdapter(dataList: List<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_common_choose, dataList) {
        override fun convert(helper: BaseViewHolder, item: String?) {
            // A null item leaves the row's text unchanged.
            item?.let { helper.setText(R.id.tv_item, it) }
        }
    }
}
