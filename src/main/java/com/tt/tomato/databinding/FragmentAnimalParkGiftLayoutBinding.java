/*
 * Satisfies ViewBinding for a layout with a LinearLayoutCompat root, and getRoot returns whatever
 * value the private rootView field holds.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * 动物园礼物ViewBinding
 */
public final class FragmentAnimalParkGiftLayoutBinding implements ViewBinding {
    @NonNull
    private LinearLayoutCompat rootView;

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

}
