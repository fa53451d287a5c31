/*
 * Shows a message dialog whose close button may broadcast a close event to the other Animal Park
 * dialogs before this one dismisses itself. newInstance packs msg and type into the arguments.
 * initArguments reads them back after the base registers for events, and loadData puts the message
 * on screen.
 */
package com.tt.tomato.ui.animal_park.dialog

import android.os.Bundle

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.tt.tomato.R
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.animal_park.event.AnimalParkCloseEvent

import org.greenrobot.eventbus.EventBus

/**
 * 提示弹窗
 */
class AnimalParkTipsDialog : BaseAnimalParkDialog() {

    private val tvTitle by bindView<AppCompatTextView>(R.id.tv_title)
    private val tvMsg by bindView<AppCompatTextView>(R.id.tv_msg)
    private val ivClose by bindView<AppCompatImageView>(R.id.iv_close)

    private var message = ""
    private var type = 1
    override fun getLayoutId(): Int =
        R.layout.dialog_animal_park_tips_layout


    override fun loadData() {
        tvMsg.text = message
    }

    override fun onCloseClick() {
        // Type 1 posts the default event, and type 2 posts close type 16, on which the base
        // handleCloseType does not dismiss. Any other type posts nothing, so only this dialog
        // closes.
        when (type) {
            1 -> EventBus.getDefault().post(AnimalParkCloseEvent())
            2 -> EventBus.getDefault().post(AnimalParkCloseEvent(16))
        }
        dismissAllowingStateLoss()
    }

    override fun initArguments(bundle: Bundle?) {
        super.initArguments(bundle)
        // Reads the fragment's own arguments, not the bundle parameter. A missing or null msg
        // becomes an empty string, and a missing type becomes 1.
        arguments?.run {
            message = getString("msg", "")
            type =  getInt("type", 1)
        }
    }

    companion object {
        fun newInstance(msg: String?,type: Int): AnimalParkTipsDialog {
            val arguments = Bundle()
            arguments.apply {
                putString("msg", msg)
                putInt("type", type)
            }
            val fragment = AnimalParkTipsDialog()
            fragment.arguments = arguments
            return fragment
        }
    }
}
