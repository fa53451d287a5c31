/*
 * Implements ViewBinding for a layout rooted in a LinearLayoutCompat, and getRoot gives back the
 * private rootView field exactly as it stands.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * 动物园历史记录ViewBinding
 */
public final class FragmentAnimalParkHistoryLayoutBinding implements ViewBinding {
    @NonNull
    private LinearLayoutCompat rootView;

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

}
