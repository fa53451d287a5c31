package com.tt.tomato.ktex

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Finds the view with this id on first read and keeps it.
 */
fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> =
    LazyView { findViewById(id) }

/**
 * Finds the view with this id in the fragment's view on first read, so it must be read after
 * onCreateView has returned. A view made anew (back from the back stack) is searched again.
 */
fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> =
    LazyView({ view }) { requireView().findViewById(id) }

private class LazyView<T, V : View>(
    private val root: () -> View? = { null },
    private val finder: () -> V?
) : ReadOnlyProperty<T, V> {
    private var view: V? = null
    private var viewRoot: View? = null

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        // The kept view is dropped only when another root has replaced the one it was found in.
        root()?.takeIf { it !== viewRoot }?.let { viewRoot = it; view = null }
        return view ?: (finder() ?: throw IllegalStateException("View for '${property.name}' not found"))
            .also { view = it }
    }
}
