/*
 * Satisfies the ViewBinding contract for a LinearLayoutCompat-rooted layout, and getRoot hands
 * back the private rootView field as it stands.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * 空视图ViewBinding
 */
public final class EmptyviewBinding implements ViewBinding {
    @NonNull
    private LinearLayoutCompat rootView;

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

}
