package com.tt.tomato.ui.widget.toast

import android.content.Context
import android.widget.Toast

/**
 * Shows msg as a toast for duration (Toast.LENGTH_SHORT or LENGTH_LONG), at gravity when one is
 * given and at the system's place otherwise.
 */
fun Context.showToast(msg: CharSequence, duration: Int = Toast.LENGTH_SHORT, gravity: Int? = null) {
    val toast = Toast.makeText(applicationContext, msg, duration)
    if (gravity != null) {
        toast.setGravity(gravity, 0, 0)
    }
    toast.show()
}
