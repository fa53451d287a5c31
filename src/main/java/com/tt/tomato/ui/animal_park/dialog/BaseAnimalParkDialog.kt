/*
 * Base for Animal Park dialogs that close one another over EventBus. Each instance registers in
 * initArguments, unregisters in onDestroy, and receives close events on the main thread.
 * Subclasses that override initArguments must call super to keep receiving events.
 */
package com.tt.tomato.ui.animal_park.dialog

import android.os.Bundle
import android.view.View

import com.tt.tomato.R
import com.tt.tomato.ui.animal_park.base.DreamBaseDialog
import com.tt.tomato.ui.animal_park.event.AnimalParkCloseEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 动物乐园弹窗基类
 */
abstract class BaseAnimalParkDialog : DreamBaseDialog() {


    override fun initArguments(bundle: Bundle?) {
        EventBus.getDefault().register(this)
    }

    override fun initViews(view: View) {
        // If the dialog has no iv_close view, no close handler is wired.
        dialog?.findViewById<View>(R.id.iv_close)?.let {
            it.setOnClickListener {
                onCloseClick()
            }
        } ?: return
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseDialog(event: AnimalParkCloseEvent) {
        handleCloseType(event.closeType)
    }

    /**
     * Only close type 1 dismisses; other values such as 16 are left to subclasses that override
     * this.
     */
    open fun handleCloseType(closeType: Int) {
        if (closeType == 1) {
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    open fun onCloseClick() {
        dismissAllowingStateLoss()
        //关闭事件
        EventBus.getDefault().post(AnimalParkCloseEvent())
    }
}
