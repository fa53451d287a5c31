/*
 * Hands ViewModelLazy the shared ViewModelStore that a VMStore holds.
 */
package com.tt.tomato.util

import androidx.lifecycle.ViewModelStore

class ShareViewModelStoreFunction(
    private val store: VMStore
) : () -> ViewModelStore {
    override fun invoke() = store.viewModelStore
}
