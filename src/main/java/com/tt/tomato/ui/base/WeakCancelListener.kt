/*
 * Forwards cancel callbacks to a listener held only by a WeakReference, so the wrapper does not
 * keep that listener alive.
 */
package com.tt.tomato.ui.base

import android.content.DialogInterface
import java.lang.ref.WeakReference

internal class WeakCancelListener(src: DialogInterface.OnCancelListener) : DialogInterface.OnCancelListener {
    private val listenerRef: WeakReference<DialogInterface.OnCancelListener>

    init {
        listenerRef = WeakReference(src)
    }

    override fun onCancel(di: DialogInterface?) {
        val listener = listenerRef.get()
        // Once the listener has been collected, the callback does nothing.
        listener?.onCancel(di)
    }
}
