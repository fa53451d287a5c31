/*
 * Supplies the given factory, or a NewInstanceFactory when none is given, to ViewModelLazy.
 */
package com.tt.tomato.util

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.Factory

class ShareViewModelFactoryFunction(
    private val factory: Factory?
) : () -> Factory{
    override fun invoke(): Factory = factory ?: ViewModelProvider.NewInstanceFactory()
}
