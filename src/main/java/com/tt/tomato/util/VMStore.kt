/*
 * Wraps a ViewModelStore and clears it once every LifecycleOwner registered with it has been
 * destroyed. On each owner's ON_DESTROY the observer removes itself and that owner, and when none
 * remain the entry in stores whose value is this instance is dropped and the store cleared.
 */
package com.tt.tomato.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class VMStore(viewModelStore: ViewModelStore) : ViewModelStoreOwner {
    private var cachedStore: ViewModelStore? = null
    private val ownedStore: ViewModelStore = viewModelStore
    private val owners = ArrayList<LifecycleOwner>()

    override fun getViewModelStore(): ViewModelStore = ownedStore

    fun register(host: LifecycleOwner) {
        // Duplicate registration is ignored, so one owner never adds two observers.
        if (owners.contains(host)) return
        owners.add(host)
        val thisVMStore = this
        host.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    host.lifecycle.removeObserver(this)
                    owners.remove(host)
                    if (owners.isEmpty()) { // VMStore 当前无使用，清理
                        // Clearing happens only if this instance is still found in stores, and
                        // otherwise the store is left untouched.
                        stores.entries.firstOrNull { it.value == thisVMStore }?.let {
                            ownedStore.clear()
                            stores.remove(it.key)
                        }
                    }
                }
            }
        })
    }
}
