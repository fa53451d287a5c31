/*
 * Forwards show callbacks to a weakly held listener, so holding the wrapper does not keep that
 * listener alive.
 */
package com.tt.tomato.ui.base

import android.content.DialogInterface
import java.lang.ref.WeakReference

internal class WeakShowListener(src: DialogInterface.OnShowListener) : DialogInterface.OnShowListener {
    private val listenerRef: WeakReference<DialogInterface.OnShowListener>

    init {
        listenerRef = WeakReference(src)
    }

    override fun onShow(di: DialogInterface?) {
        val listener = listenerRef.get()
        // Once the listener has been collected, nothing is called.
        listener?.onShow(di)
    }
}
