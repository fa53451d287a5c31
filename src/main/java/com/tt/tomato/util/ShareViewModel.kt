package com.tt.tomato.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/**
 * Stores keyed by scope name, shared by the hosts that ask for view models of that scope. A
 * VMStore takes its entry out when its last host is destroyed.
 */
@PublishedApi
internal val stores = HashMap<String , VMStore>()

/**
 * A view model shared by every host (activity or fragment) that asks for it under the same
 * scopeName while one of them is alive; the factory makes it on first use (a no-argument
 * constructor without one).
 */
inline fun <reified VM : ViewModel> LifecycleOwner.shareViewModels(
    scopeName: String,
    factory: ViewModelProvider.Factory? = null
): Lazy<VM> {
    val store = stores.getOrPut(scopeName) { VMStore(ViewModelStore()) }
    store.register(this)
    return ViewModelLazy(VM::class, ShareViewModelStoreFunction(store), ShareViewModelFactoryFunction(factory))
}
