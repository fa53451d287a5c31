/*
 * Implements ViewBinding over a LinearLayoutCompat root; getRoot returns the rootLayout field
 * directly, and the class holds no child views.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ItemGuestliveWaitingBinding implements ViewBinding {
    @NonNull
    private LinearLayoutCompat rootLayout;

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootLayout;
    }
}
