/*
 * Implements ViewBinding with RelativeLayout as its root type; getRoot returns the rootLayout
 * field, and no child views are held.
 */
package com.tt.tomato.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLiveFinishRecHostBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootLayout;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
