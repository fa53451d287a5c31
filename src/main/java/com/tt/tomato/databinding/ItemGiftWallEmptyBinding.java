/*
 * Implements ViewBinding with a FrameLayout as its root type; getRoot returns the rootLayout
 * field, and no child views are kept.
 */
package com.tt.tomato.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemGiftWallEmptyBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootLayout;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
