/*
 * Guards dialog display against fragment-manager state and styles the dialog window. Both show
 * overloads return without showing while the manager's state is saved. onCreateDialog clears the
 * decor padding and makes the window background transparent. onActivityCreated wraps the dialog's
 * stored cancel, dismiss and show listeners in weak references via weakenDialogListeners.
 */
package com.tt.tomato.ui.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

abstract class BaseDialogFragment : AppCompatDialogFragment() {

    /**
     * True only while the manager has not saved its state.
     */
    private fun canShow(manager: FragmentManager) = manager.isStateSaved.not()

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after super, so any listener already set on the dialog at this point is wrapped.
        // When no dialog exists, nothing happens.
        dialog?.weakenDialogListeners()
    }

    /**
     * Zero decor padding and a transparent background let the layout's own background and size
     * define what the user sees.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.takeIf { true }?.apply {
                decorView.setPadding(0, 0, 0, 0)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    /**
     * Showing is skipped silently, with no error, once state is saved or the manager is destroyed,
     * because committing then throws IllegalStateException.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (!manager.isStateSaved && !manager.isDestroyed) {
            super.show(manager, tag)
        }
    }

    /**
     * The manager is read from the transaction's private mManager field by reflection. -1 takes
     * the place of the commit id when state is saved. If the field cannot be read, the trace is
     * printed and the dialog is shown anyway.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        try {
            val field = transaction.javaClass.getDeclaredField("mManager")
            field.isAccessible = true
            val fragmentManager = field.get(transaction) as FragmentManager
            if (!canShow(fragmentManager)) {
                return -1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return super.show(transaction, tag)
    }



}
