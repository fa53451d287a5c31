/*
 * Replaces the listener objects that a Dialog keeps inside its cancel, dismiss and show Messages
 * with wrappers that hold them only weakly. Each private Message field is read by reflection. Its
 * obj is swapped only when it is non-null and of the matching listener type.
 */
package com.tt.tomato.ui.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Message

fun Dialog.weakenDialogListeners() {
    try {
        // All three fields share one try. A missing field or failed read stops at that point, so
        // later fields stay unwrapped.
        val mCancelMessage = Dialog::class.java.getDeclaredField("mCancelMessage")
        mCancelMessage.isAccessible = true
        val mCancelMessageMsg = mCancelMessage[this] as? Message

        // A message with no obj is left untouched, and so is an obj of another type.
        mCancelMessageMsg?.takeIf {
            it.obj != null
        }?.apply {
            val obj = this.obj
            if (obj is DialogInterface.OnCancelListener) {
                this.obj = WeakCancelListener(obj)
            }
        }

        // Same steps as for the cancel message, with OnDismissListener and its wrapper.
        val mDismissMessage = Dialog::class.java.getDeclaredField("mDismissMessage")
        mDismissMessage.isAccessible = true
        val mDismissMessageMsg = mDismissMessage[this] as? Message

        mDismissMessageMsg?.takeIf {
            it.obj != null
        }?.apply {
            val obj = this.obj
            if (obj is DialogInterface.OnDismissListener) {
                this.obj = WeakDismissListener(obj)
            }
        }

        // Same steps again for the show message, with OnShowListener and its wrapper.
        val mShowMessage = Dialog::class.java.getDeclaredField("mShowMessage")
        mShowMessage.isAccessible = true
        val mShowMessageMsg = mShowMessage[this] as? Message

        mShowMessageMsg?.takeIf {
            it.obj != null
        }?.apply {
            val obj = this.obj
            if (obj is DialogInterface.OnShowListener) {
                this.obj = WeakShowListener(obj)
            }
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }
}
