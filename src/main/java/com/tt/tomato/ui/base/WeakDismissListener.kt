/*
 * Forwards dismiss callbacks to a weakly held listener, so holding the wrapper does not keep that
 * listener alive.
 */
package com.tt.tomato.ui.base

import android.content.DialogInterface
import java.lang.ref.WeakReference

internal class WeakDismissListener(src: DialogInterface.OnDismissListener) : DialogInterface.OnDismissListener {
    private val listenerRef: WeakReference<DialogInterface.OnDismissListener>

    init {
        listenerRef = WeakReference(src)
    }

    override fun onDismiss(di: DialogInterface?) {
        val listener = listenerRef.get()
        // A collected listener makes the dismiss a no-op.
        listener?.onDismiss(di)
    }
}
