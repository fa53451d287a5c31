/*
 * Lets ViewModelProvider build BillingViewModel with a Context argument. create ignores the
 * requested class and always returns a new BillingViewModel.
 */
package com.tt.tomato.vm;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class BillingViewModelFactory extends ViewModelProvider.NewInstanceFactory
{

    private final Context context;

    public BillingViewModelFactory(Context context)
    {
        this.context = context;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass)
    {
        //noinspection unchecked
        return (T) new BillingViewModel(context);
    }
}
