/*
 * Shows a full-width bottom dialog where the user picks a ludo mode, fee and player count from
 * three fixed lists, starting from a config entity passed in the arguments. newInstance stores the
 * entity in the bundle. onViewCreated reads it back and builds one ConfigAdapter per list with the
 * current value preselected. Each tap writes the chosen value straight into that entity. The
 * confirm button hands the edited entity to the callback from setConfirmCallback and dismisses,
 * while the close image only dismisses. The callback is held in a plain field and is not part of
 * the arguments.
 */
package com.tt.tomato.ui.live.ludo_chess.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.os.bundleOf
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.ludo_chess.LudoChessConfigEntity
import com.tt.tomato.databinding.DialogLudoChessConfigBinding
import com.tt.tomato.ktex.setOnClickWithDelay
import com.tt.tomato.ui.base.BaseDialogFragment
import com.tt.tomato.util.NumberFormater

class LudoChessConfigDialog : BaseDialogFragment() {

    private lateinit var binding: DialogLudoChessConfigBinding

    companion object {
        @JvmStatic
        fun newInstance(configEntity: LudoChessConfigEntity): LudoChessConfigDialog {
            return LudoChessConfigDialog().apply {
                // The key must match the one onViewCreated passes to getParcelable, so the entity
                // type has to be Parcelable.
                arguments = bundleOf("key_config" to configEntity)
            }
        }
    }

    interface ConfirmCallback {
        fun onConfirm(configEntity: LudoChessConfigEntity)
    }

    private var confirmCallback: ConfirmCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, before onCreateDialog builds the dialog, so the untitled style
        // and the BottomDialog theme take effect.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Zeroing the decor padding and setting MATCH_PARENT width makes the sheet span the screen
        // edge to edge, and BOTTOM gravity pins it to the bottom.
        dialog.window?.apply {
            this.decorView.setPadding(0, 0, 0, 0)
            this.attributes = this.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.BOTTOM
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogLudoChessConfigBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val configEntity = arguments?.getParcelable<LudoChessConfigEntity>("key_config")
        // Without a config there is nothing to edit, so the dialog closes at once instead of
        // showing empty lists.
        if (configEntity == null) {
            dismissAllowingStateLoss()
            return
        }

        val modeList = LudoChessConfigEntity.modeList
        val feeList = LudoChessConfigEntity.feeList
        val numList = LudoChessConfigEntity.numList

        // 根据当前配置确定默认选中的下标
        val modeSelectedPos = modeList.indexOf(configEntity.ludoMode)
        // If a current value is absent from its list, indexOf returns -1, so no row matches and
        // nothing appears checked until the user taps one.
        val feeSelectedPos = feeList.indexOf(configEntity.ludoFee)
        val numSelectedPos = numList.indexOf(configEntity.ludoNum)

        // The type code 0, 1 or 2 selects the font and how ConfigAdapter renders an item, so it
        // must match the list it is given: mode, fee or player count.
        val modeAdapter = ConfigAdapter(requireContext(), modeList, 0, modeSelectedPos)
        binding.modeList.adapter = modeAdapter
        val feeAdapter = ConfigAdapter(requireContext(), feeList, 1, feeSelectedPos)
        binding.feeList.adapter = feeAdapter
        val numAdapter = ConfigAdapter(requireContext(), numList, 2, numSelectedPos)
        binding.playerList.adapter = numAdapter

        // This fires for taps on either child view registered in convert. The entity changes
        // immediately, but the caller only receives it on confirm.
        modeAdapter.setOnItemChildClickListener { _, _, position ->
            configEntity.ludoMode = modeList[position]
            modeAdapter.setSelectedPosition(position)
        }

        feeAdapter.setOnItemChildClickListener { _, _, position ->
            configEntity.ludoFee = feeList[position]
            feeAdapter.setSelectedPosition(position)
        }

        numAdapter.setOnItemChildClickListener { _, _, position ->
            configEntity.ludoNum = numList[position]
            numAdapter.setSelectedPosition(position)
        }

        binding.closeImage.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.confirmButton.setOnClickWithDelay {
            // If no callback was set, confirm just dismisses and the edits are dropped.
            confirmCallback?.onConfirm(configEntity)
            dismissAllowingStateLoss()
        }
    }

    fun setConfirmCallback(confirmCallback: ConfirmCallback) {
        this.confirmCallback = confirmCallback
    }

    /**
     * Renders one config list as checkable rows and keeps exactly one index, selectedPosition,
     * marked as checked.
     */
    private class ConfigAdapter(
        private val context: Context,
        dataList: List<Any>,
        private val type: Int,
        private var selectedPosition: Int
    ) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_ludo_chess_config, dataList) {

        /**
         * The font is applied once when each holder is created rather than on every bind, because
         * all rows of one adapter share the same font.
         */
        override fun createBaseViewHolder(view: View?): BaseViewHolder {
            val textView = view?.findViewById<AppCompatCheckBox>(R.id.cb_content)
            textView?.let { view ->
                when (type) {
                    0 -> {
                        view.typeface = Typeface.createFromAsset(
                            context.assets,
                            "fonts/noir_pro_bold.ttf"
                        )
                    }
                    1, 2 -> {
                        view.typeface = Typeface.createFromAsset(
                            context.assets,
                            "fonts/Gilroy-HeavyItalic.otf"
                        )
                    }
                }
            }
            return super.createBaseViewHolder(view)
        }

        @SuppressLint("SetTextI18n")
        override fun convert(helper: BaseViewHolder, item: Any?) {
            // Registering both ids means a tap on the text or on the background reaches the item
            // child click listener.
            helper.addOnClickListener(R.id.cb_content, R.id.cb_bg)
            item?.let { obj ->
                val textView = helper.getView<AppCompatCheckBox>(R.id.cb_content)
                val checkBox = helper.getView<AppCompatCheckBox>(R.id.cb_bg)
                when (type) {
                    0 -> {
                        // A non-Int item makes convert return early. The row text becomes the name
                        // of the LudoMode enum constant whose mode equals the value, or empty if
                        // none matches.
                        val mode = obj as? Int ?: return
                        val modeName = LudoChessConfigEntity.LudoMode.values().find { it.mode == mode }?.name ?: ""
                        textView.text = modeName
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    }
                    1 -> {
                        // Fee values are Longs, shown in compact form with a diamond icon at the
                        // start.
                        val json = obj as? Long ?: return
                        textView.text = NumberFormater.formatCompactDecimal(json)
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.icon_ludo_diamond,
                            0,
                            0,
                            0
                        )
                    }
                    2 -> {
                        val num = obj as? Int ?: return
                        textView.text = num.toString()
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            0,
                            0
                        )
                    }
                }
                // Both views reflect the same selection. For example, with selectedPosition 2,
                // only row 2 is checked and every other row is cleared.
                textView.isChecked = helper.layoutPosition == selectedPosition
                checkBox.isChecked = helper.layoutPosition == selectedPosition
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setSelectedPosition(position: Int) {
            // Rebinding every row is what unchecks the previously selected row and checks the new
            // one.
            selectedPosition = position
            notifyDataSetChanged()
        }
    }
}
